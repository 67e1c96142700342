package com.milerio.commons.util;

/**
 * Exception on Base64 decoder
 */
public class Base64DecoderException extends Exception {

}
