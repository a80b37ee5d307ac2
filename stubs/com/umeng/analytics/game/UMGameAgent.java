// Stand-in for Umeng's game analytics UMGameAgent (com.umeng.umsdk:game is not served): it records each call by
// printing one line `UMGameAgent <method> <arguments>`.
package com.umeng.analytics.game;

public class UMGameAgent {
    private static void record(String method, Object... args) {
        StringBuilder line = new StringBuilder("UMGameAgent ").append(method);
        for (Object arg : args) {
            line.append(' ').append(arg);
        }
        System.out.println(line);
    }

    public static void bonus(double coin, int trigger) {
        record("bonus", coin, trigger);
    }

    public static void bonus(String item, int num, double price, int trigger) {
        record("bonus", item, num, price, trigger);
    }

    public static void buy(String item, int num, double price) {
        record("buy", item, num, price);
    }

    public static void use(String item, int num, double price) {
        record("use", item, num, price);
    }

    public static void pay(double money, double coin, int source) {
        record("pay", money, coin, source);
    }

    public static void pay(double money, String item, int num, double price, int source) {
        record("pay", money, item, num, price, source);
    }

    public static void startLevel(String level) {
        record("startLevel", level);
    }

    public static void finishLevel(String level) {
        record("finishLevel", level);
    }

    public static void failLevel(String level) {
        record("failLevel", level);
    }

    public static void setPlayerLevel(int level) {
        record("setPlayerLevel", level);
    }
}
