/*
 * Shows a small title-less screen with the R.string.msgnonsynchronise text and an OK button that
 * closes it. The locale is switched from the stored "langue" parameter before the layout is
 * inflated, so the text resolves in the chosen language.
 */
package com.seldedor.mobile.commerciale.business.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

public class DialogMessageActivity extends Activity {

    private String langue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        langue = PresentationUtils.getParametre(this, "langue").getValeur();
        // Only the exact value "FR" selects French. Any other value, null included, switches to
        // Arabic, and calling equals on the literal keeps a null from throwing.
        if ("FR".equals(langue))
            PresentationUtils.changeToFancais(this);
        else
            PresentationUtils.changeToArabic(this);

        // This must come before setContentView, which Android enforces by throwing.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialoge);

        Button ok = (Button) findViewById(R.id.bt);
        ok.setTextColor(getResources().getColor(R.color.list_background_bluegray));
        TextView tv = (TextView) findViewById(R.id.tv);
        tv.setText(getString(R.string.msgnonsynchronise));
        tv.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.list_background_bluegray)));
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
