/*
 * Holds one process-wide int; count is static, so setCount on the instance and direct writes to
 * SingletonCounter.count change the same value.
 */
package com.seldedor.mobile.commerciale.business.view.Utiles;

public class SingletonCounter
{
    private static SingletonCounter ourInstance = new SingletonCounter();
    public static int count=0;
    public static SingletonCounter getInstance() {
        return ourInstance;
    }

    private SingletonCounter() {
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
