/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.cysalin.client.widge;

class PlaceholderHolder { }
