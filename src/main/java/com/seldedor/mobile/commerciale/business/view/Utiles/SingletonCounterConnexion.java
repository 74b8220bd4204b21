/*
 * Same pattern as SingletonCounter with a separate static count. getInstance always returns the
 * one eager instance, and every setter writes the class-wide field.
 */
package com.seldedor.mobile.commerciale.business.view.Utiles;

public class SingletonCounterConnexion
{
    private static SingletonCounterConnexion ourInstance = new SingletonCounterConnexion();
    public static int count=0;
    public static SingletonCounterConnexion getInstance() {
        return ourInstance;
    }

    private SingletonCounterConnexion() {
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
