/*
 * Pairs an address-book name with its number, both kept exactly as given. Either constructor may
 * be used; neither one checks or normalises the number.
 */
package com.brinofen.dapi.model;

/**
 * An address-book entry uploaded to find friends.
 */
public class PhoneInfo {

    public PhoneInfo() {
    }

    public PhoneInfo(String name, String number) {
        this.name = name;
        this.number = number;
    }

    private String name;
    private String number;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
