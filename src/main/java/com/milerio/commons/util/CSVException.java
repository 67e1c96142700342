package com.milerio.commons.util;

/**
 * Represent a generic CSV exception.
 */
public class CSVException extends Exception {

}
