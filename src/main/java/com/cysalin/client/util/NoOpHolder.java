/*
 * Empty package-private class with no members, state or behavior.
 */
package com.cysalin.client.util;

class NoOpHolder {
}
