/*
 * Declares an empty provider class with no fields or methods.
 */
package com.brinofen.dapi.message.provider;

public class MyVoiceMessageItemProvider {

}
