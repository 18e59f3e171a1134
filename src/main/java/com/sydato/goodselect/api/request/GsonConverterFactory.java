/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.sydato.goodselect.api.request;

public class GsonConverterFactory {
}
