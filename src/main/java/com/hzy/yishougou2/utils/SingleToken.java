/*
 * Keeps a token string and a phone number in static fields shared across the app, set through
 * getInstance or the static setters.
 */
package com.hzy.yishougou2.utils;

public class SingleToken {
    private static String Token = "YOUR_TOKEN";
    private static String phone = "10000000000";
    private static SingleToken instance = null;

    private SingleToken(String Token, String phone) {
        this.Token = Token;
        this.phone = phone;
    }

    public static SingleToken getInstance(String Token, String phone){
        // Tests the parameter, not the field: each non-null token builds a new instance that
        // overwrites both stored values, while a null token leaves them and returns the previous
        // instance.
        if (Token != null){
            instance = new SingleToken(Token, phone);
        }
        return instance;
    }

    public static String getPhone() {
        return phone;
    }

    public static void setPhone(String phone) {
        SingleToken.phone = phone;
    }

    public static String getToken() {
        return Token;
    }

    public static void setToken(String Token) {
        SingleToken.Token = Token;
    }
}
