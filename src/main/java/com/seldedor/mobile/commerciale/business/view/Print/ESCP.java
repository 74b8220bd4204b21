/*
 * Manages one Bluetooth printer connection held in static fields, and prints delivery notes as
 * fixed-width text. OpenPrinter validates the address and resolves the device, then ESCPOpen
 * creates an RFCOMM socket by reflection, connects, and opens its streams; ESCPClose releases all
 * three. printBL writes through BluetoothPrintDriver and does not use the streams held here. The
 * row formatters turn each line item into one or more text rows: transformeToArray cuts each value
 * into fixed-width chunks, and the formatter places the chunks side by side, padding each column.
 * Failure details are left in the static ErrorMessage.
 */
package com.seldedor.mobile.commerciale.business.view.Print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.RT_Printer.BluetoothPrinter.BLUETOOTH.BluetoothPrintDriver;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SingletonPrint;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class ESCP {
	/**
	 * Last error text, shared by all calls. It is only assigned on failures, never reset here, so
	 * it can still hold an old message after a later success.
	 */
	public static String ErrorMessage = "No Error";

	/**
	 * The standard Serial Port Profile UUID.
	 */
	private static final UUID SPP_UUID = UUID
			.fromString("00001101-0000-1000-8000-00805F9B34FB");

	/**
	 * Set by ESCPOpen and nulled by ESCPClose; being static, they allow only one open printer
	 * connection per process.
	 */
	private static BluetoothSocket mySocket = null;
	private static BluetoothAdapter myBluetoothAdapter;
	private static BluetoothDevice myDevice;
	private static OutputStream myOutStream = null;
	private static InputStream myInStream = null;

	private ESCP() {
	}

	/**
	 * Uses the caller's adapter. Returns false and sets ErrorMessage for a null or empty address,
	 * a null adapter or a null device; otherwise the result is ESCPOpen's. Android's
	 * getRemoteDevice throws IllegalArgumentException for a malformed address, and that is not
	 * caught here.
	 */
	public static boolean OpenPrinter(String BDAddr, BluetoothAdapter bluetoothAdapter) {
		boolean res = true;

		if (BDAddr == null || BDAddr.isEmpty()) {
			ErrorMessage = "Adresse incorrecte";
			return false;
		}

		// Test for a Bluetooth adapter
		if (bluetoothAdapter == null) {
			ErrorMessage = "BluetoothAdapter !";
			res = false;
		} else {
			// Device with the BDAddress
			myDevice = bluetoothAdapter.getRemoteDevice(BDAddr);
			if (myDevice == null) {
				ErrorMessage = "pas device";
				res = false;
			} else {
				// ESCPOpen
				Log.e("ErrorMessage", ErrorMessage);
				res = ESCPOpen(bluetoothAdapter, myDevice);
			}
		}
		return (res);
	}

	/*---------------------------------------------*/
	public static boolean OpenPrinter(String BDAddr) {
		boolean res = true;

		if (BDAddr == null || BDAddr.isEmpty()) {
			ErrorMessage = "Adresse incorrecte";
			return false;
		}

		// Test for a Bluetooth adapter
		myBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (myBluetoothAdapter == null) {
			ErrorMessage = "BluetoothAdapter !";
			res = false;
		} else {
			// Device with the BDAddress
			myDevice = myBluetoothAdapter.getRemoteDevice(BDAddr);
			if (myDevice == null) {
				ErrorMessage = "pas device";
				res = false;
			} else {
				// ESCPOpen
				res = ESCPOpen(myBluetoothAdapter, myDevice);
			}
		}
		return (res);
	}

	/**
	 * Returns false when Bluetooth is disabled, when the socket cannot be created, or when connect
	 * fails. If either stream cannot be obtained, everything is closed and false is returned. The
	 * adapter and device fields are overwritten first, even when opening then fails.
	 */
	public static boolean ESCPOpen(BluetoothAdapter bluetoothAdapter,
			BluetoothDevice btDevice) {
		myBluetoothAdapter = bluetoothAdapter;
		myDevice = btDevice;
		boolean res = true;
		boolean error = false;

		// Test for BT enable
		if (!myBluetoothAdapter.isEnabled()) {
			ErrorMessage = "BluetoothAdapter enable";
			res = false;
		} else {
			// BT enable:
			BluetoothSocket tmp = null;

			// Get a Socket connection:
			try {
				// Calls BluetoothDevice's non-public createRfcommSocket(int) by reflection with
				// channel 1, connecting on that fixed channel rather than through an SDP lookup by
				// UUID.
				Method m = myDevice.getClass().getMethod(
						"createRfcommSocket", new Class[] { int.class });
				try {
					tmp = (BluetoothSocket) m.invoke(myDevice, 1);
				} catch (Exception e2) {
					ErrorMessage = e2.toString();
					Log.e("Exception", ErrorMessage);
				}
			} catch (NoSuchMethodException e) {
				ErrorMessage = e.toString();
				Log.e("NoSuchMethodException", ErrorMessage);
			}

			// tmp stays null when the method is missing or the call fails; ErrorMessage then holds
			// that exception's text.
			if (tmp == null) {
				return false;
			}

			mySocket = tmp;

			// Discovery is slow and consume resource
			// It is better to cancel it for printing
			myBluetoothAdapter.cancelDiscovery();

			// Connect the device through the socket. This will block
			// until it succeeds or throws an exception.
			try {
				mySocket.connect();
			} catch (Exception ex) {
				ErrorMessage = ex.getLocalizedMessage();
				try {
					mySocket.close();
				} catch (Exception closeEx) { // Ignore
				}
				// Clearing the field after closing leaves ESCPClose nothing to close for the
				// socket.
				mySocket = null;
				return false;
			}

			// We have a connection. Open the OutputStream
			try {
				myOutStream = mySocket.getOutputStream();
			} catch (Exception ex) {
				myOutStream = null;
				error = true;
			}

			// and InputStream
			try {
				myInStream = mySocket.getInputStream();
			} catch (Exception ex) {
				myInStream = null;
				error = true;
			}
			Log.e("ErrorMessage", ErrorMessage);
			// Any stream failure closes what was opened, so no half-open connection stays in the
			// static fields.
			if (error) {
				res = false;
				ESCPClose();
			}
		}
		return (res);
	}

	/**
	 * Flushes and closes the output before closing the input and socket, ignoring every error.
	 * Each field is null-checked and cleared, so repeated calls do nothing more. Always returns
	 * true.
	 */
	public static boolean ESCPClose() {
		if (myOutStream != null) {
			try {
				myOutStream.flush();
			} catch (Exception ex) { // Ignore
			}

			try {
				myOutStream.close();
			} catch (Exception ex) { // Ignore
			}
			myOutStream = null;
		}
		if (myInStream != null) {
			try {
				myInStream.close();
			} catch (Exception ex) { // Ignore
			}
			myInStream = null;
		}
		if (mySocket != null) {
			try {
				mySocket.close();
			} catch (Exception ex) { // Ignore
			}
			mySocket = null;
		}
		return (true);
	}

	/**
	 * Builds the item rows first, then prints only when BluetoothPrintDriver reports a connection:
	 * company header, date, note number, client, item rows, totals, payment and balance. Any
	 * exception, including a missing parameter or a null designation, is logged, stored in
	 * ErrorMessage, and clears the device in SingletonPrint.
	 */
	public static void printBL(Context context ,BonLivraison bl ,ArrayList<LigneBonLivraison> listeLigne)  {
		Collection<String> pr;
		try {
			// Column widths 28, 8 and 6 line up with the "DESIGNATION / PU / QT" header: a full
			// row is 29 + 9 + 7 = 45 characters, inside the 48-character rule lines.
			pr = ESCP.transformeLigneBonLivraisonToPrintForm(listeLigne, 28, 8, 6);
			String tvatht =PresentationUtils.getParametre(context, "thttva").getValeur();
		
		
			if (!BluetoothPrintDriver.IsNoConnection()){
				BluetoothPrintDriver.Begin();	
				infoSociete(context);
				BluetoothPrintDriver.printString("                                      "+DateUtiles.dateFR(bl.getDateBonLivraison())+"\r");
				BluetoothPrintDriver.printString("BonLivraison N "+bl.getCode()+"\r");
				BluetoothPrintDriver.printString("Client\r");
				BluetoothPrintDriver.printString(bl.getTier().getNom_prenom()+"\r");
				BluetoothPrintDriver.printString(bl.getTier().getTelephone()+"\r");
				BluetoothPrintDriver.printString("\r");
				BluetoothPrintDriver.printString("************************************************\r");
				BluetoothPrintDriver.printString("DESIGNATION                     PU       QT     \r");
				BluetoothPrintDriver.printString("************************************************\r");
			    for (String l :pr) {
			    	BluetoothPrintDriver.printString(l+"\r");
			    }
			    DecimalFormat df = new DecimalFormat("#0.00");
			    BluetoothPrintDriver.printString("************************************************\r");
			    BluetoothPrintDriver.printString("\r                   ****************************");
			    // With the constant on the left, a null parameter value just skips the THT and TVA
			    // lines; only "OUI" prints them.
			    if ("OUI".equals(tvatht)) {
			    	BluetoothPrintDriver.printString("\r                     THT : "+df.format(bl.getMontantBonLivraison())+" DA");
			    	BluetoothPrintDriver.printString("\r                     TVA : "+df.format(bl.getMontantTva())+" DA");	
				}
			    
			    BluetoothPrintDriver.printString("\r                     TTC : "+df.format(bl.getMontant_ttc())+" DA");
			    BluetoothPrintDriver.printString("\r                   ****************************");
			    BluetoothPrintDriver.printString("\r               Versement : "+df.format(bl.getMontant_regle())+" DA");
			    BluetoothPrintDriver.printString("\r                   Solde : "+df.format(bl.getMontant_non_regle())+" DA");
			    BluetoothPrintDriver.printString("\r                   ****************************");
			    BluetoothPrintDriver.printString("\r\r");
			    
			    InputStream is = null;
				try {
					is = context.getAssets().open("ProtidLogo.jpg");
				} catch (IOException e) {
					e.printStackTrace();
				}
				BitmapFactory.decodeStream(is);
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				BluetoothPrintDriver.printString("\r");
				BluetoothPrintDriver.printString("Tel : +000 000 000 000\r");
				BluetoothPrintDriver.printString("contact@company.example\r");
				BluetoothPrintDriver.printString("\n\n");
			}	
		} catch (Exception e) {
			e.printStackTrace();
			ErrorMessage = e.toString();
			SingletonPrint.getInstance().setDevice(null);
		}
	}
	
	/**
	 * Each line item gives as many rows as its longest column has chunks. A 40-character
	 * designation at width 28 splits into 28 + 12 characters, price "1250.00" and quantity "3.00"
	 * fit in one chunk each. Row 1 becomes 28 chars + " ", then "1250.00" + " " + 1 pad, then
	 * "3.00" + " " + 2 pads. Row 2 becomes 12 chars + " " + 16 pads, then 9 spaces for the missing
	 * price and 6 for the missing quantity.
	 */
	private static Collection<String> transformeLigneBonLivraisonToPrintForm(Collection<LigneBonLivraison> list,int libLenght,int prixLenght,int quantLenght){
		ArrayList<String> arrayPrint = new ArrayList<String>();
		for (LigneBonLivraison p : list) {
		
			DecimalFormat df = new DecimalFormat("#0.00");
			String libVal = p.getDetail_prestation();
			String prixVal= df.format(p.getPrix_unitaire());
			String quantVal=df.format(p.getQuantite());
			
			ArrayList<String> lib = new ArrayList<String>(transformeToArray(libVal, libLenght));
			ArrayList<String> prix = new ArrayList<String>(transformeToArray(prixVal, prixLenght));
			ArrayList<String> quant = new ArrayList<String>(transformeToArray(quantVal, quantLenght));
			// The row count is the largest chunk count of the three columns; shorter columns are
			// padded with blanks in the extra rows.
			int maxLenght=Math.max(lib.size(), prix.size());
			maxLenght=Math.max(maxLenght, quant.size());		
			
			for (int i = 0; i < maxLenght; i++) {
				StringBuffer s= new StringBuffer();
				if(i<lib.size()){
					s.append(lib.get(i)).append(" ");
					if(libLenght>lib.get(i).length()){
						fillWithEmpty(libLenght-lib.get(i).length(), s);
					}
				}else{
					// A missing chunk is filled with the column width plus one, standing in for
					// the chunk and its separating space.
					fillWithEmpty(libLenght+1, s);
				}
				if(i<prix.size()){
					s.append(prix.get(i)).append(" ");
					if(prixLenght>prix.get(i).length()){
						fillWithEmpty(prixLenght-prix.get(i).length(), s);
					}
				}else{
					fillWithEmpty(prixLenght+1, s);
				}
				if(i<quant.size()){
					s.append(quant.get(i)).append(" ");
					if(quantLenght>quant.get(i).length()){
						fillWithEmpty(quantLenght-quant.get(i).length(), s);
					}
				}else{
					// The last column gets no extra space for a missing chunk, so such rows are
					// one character shorter.
					fillWithEmpty(quantLenght, s);
				}
			
				arrayPrint.add(s.toString());
			}		
		}
		return arrayPrint;
		
	}
	
	/**
	 * Same layout as for delivery lines, except the quantity is printed with String.valueOf
	 * instead of two decimals.
	 */
	private static Collection<String> transformeLigneFactureToPrintForm(Collection<LigneFacture> list,int libLenght,int prixLenght,int quantLenght){
		ArrayList<String> arrayPrint = new ArrayList<String>();
		for (LigneFacture p : list) {
		
			DecimalFormat df = new DecimalFormat("#0.00");
			String libVal = p.getDetail_prestation();
			String prixVal= df.format(p.getPrixUnitaire());
			String quantVal=String.valueOf(p.getQuantite());
			
			ArrayList<String> lib = new ArrayList<String>(transformeToArray(libVal, libLenght));
			ArrayList<String> prix = new ArrayList<String>(transformeToArray(prixVal, prixLenght));
			ArrayList<String> quant = new ArrayList<String>(transformeToArray(quantVal, quantLenght));
			int maxLenght=Math.max(lib.size(), prix.size());
			maxLenght=Math.max(maxLenght, quant.size());		
			
			for (int i = 0; i < maxLenght; i++) {
				StringBuffer s= new StringBuffer();
				if(i<lib.size()){
					s.append(lib.get(i)).append(" ");
					if(libLenght>lib.get(i).length()){
						fillWithEmpty(libLenght-lib.get(i).length(), s);
					}
				}else{
					fillWithEmpty(libLenght+1, s);
				}
				if(i<prix.size()){
					s.append(prix.get(i)).append(" ");
					if(prixLenght>prix.get(i).length()){
						fillWithEmpty(prixLenght-prix.get(i).length(), s);
					}
				}else{
					fillWithEmpty(prixLenght+1, s);
				}
				if(i<quant.size()){
					s.append(quant.get(i)).append(" ");
					if(quantLenght>quant.get(i).length()){
						fillWithEmpty(quantLenght-quant.get(i).length(), s);
					}
				}else{
					fillWithEmpty(quantLenght, s);
				}
			
				arrayPrint.add(s.toString());
			}		
		}
		return arrayPrint;
		
	}
	/**
	 * Appends n spaces; zero or a negative count appends nothing.
	 */
	private static void fillWithEmpty(int libLenght, StringBuffer s) {
		for(int j=0 ; j<libLenght;j++){
			s.append(" ");
		}
	}
	/**
	 * Cuts text into consecutive pieces of at most size characters: "ABCDEFGHIJ" at size 4 gives
	 * "ABCD", "EFGH", "IJ". Empty text gives an empty list, so that column is padded as absent.
	 * size must be positive, since zero divides by zero in the capacity. Null text throws.
	 */
	private static Collection<String> transformeToArray(String text,int size){
		List<String> ret = new ArrayList<String>( ( text.length() + size - 1 ) / size );

        for( int start = 0; start < text.length(); start += size ) {
            ret.add( text.substring( start, Math.min( text.length(), start + size ) ) );
        }
        return ret;
	}
	
	/**
	 * Prints the first company record as the header. After a ServiceException, s stays null and
	 * the first printString throws a NullPointerException that is caught, so the header is
	 * skipped. An empty list throws from get(0), which is not caught here and reaches printBL's
	 * catch.
	 */
	private static void infoSociete(Context context) {
		Societe s = null;
		try {
			s = FactoryService.getInstance().getSocieteService(context).getAll().get(0);
		} catch (ServiceException e1) {
			e1.printStackTrace();
		}
		 try {
		 BluetoothPrintDriver.printString(s.getDenomination()+"\r");
		 BluetoothPrintDriver.printString("TEL : "+s.getTelephone()+"\r");
		 BluetoothPrintDriver.printString("NIS : "+s.getNis()+"\r");
		 BluetoothPrintDriver.printString("NIF : "+s.getNif()+"\r");
		 BluetoothPrintDriver.printString("ADR : "+s.getAdresse()+"\r");
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		
	}
}
