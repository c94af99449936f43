/*
 * Worker and soldier kinds (three variants of each, plus one plain kind of each), each carrying a
 * short code string returned by getStr.
 */
package com.quavolin.antcolony.Entities;

public enum AntTypes {
    WORKER_NORMAL("wn"),
    WORKER_SPEED("ws"),
    WORKER_HEAVY("wh"),
    SOLDIER_NORMAL("sn"),
    SOLDIER_SPEED("ss"),
    SOLDIER_HEAVY("sh"),
    WORKER("w"),
    SOLDIER("s");

    private String str;

    AntTypes(String s) {
        str = s;
    }

    public String getStr() {
        return this.str;
    }

}
