/*
 * Pairs a country or region name with its phone code, both as text. The no-argument constructor
 * and the setters let it be filled in one field at a time.
 */
package com.brinofen.dapi.model;

/**
 * A country or region and its phone code.
 */
public class Cities {

    public Cities() {
    }

    public Cities(String name, String code) {
        this.name = name;
        this.code = code;
    }

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
