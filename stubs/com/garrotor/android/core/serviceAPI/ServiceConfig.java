/*
 * Replacement for the maker's core library class com.garrotor.android.core.serviceAPI.ServiceConfig,
 * which can't be had: the service settings the app reads.
 */
package com.garrotor.android.core.serviceAPI;

public class ServiceConfig {
    /**
     * The account that account-number sign-in activates; null or empty turns that sign-in off.
     */
    public static String accountNumber;
    public static String accountNumberInfo;
    public static String defaultEmail = "support@example.com";
    /**
     * The content server's base address (catalogue.json, covers, pages, issue files), from the
     * system property amreader.content.url. Runs and tests point it at this machine: the plain
     * files in stubs/content, through a file: URL or a static server on localhost.
     */
    public static String contentUrl = System.getProperty("amreader.content.url", "http://localhost:8080/");

    public static boolean hasAccountNumber() {
        return accountNumber != null && !accountNumber.isEmpty();
    }

    public static boolean isAccountNumberLogin() {
        return hasAccountNumber();
    }
}
