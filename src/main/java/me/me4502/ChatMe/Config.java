/*
 * Declares an enum whose only constant is hello.
 */
package me.me4502.ChatMe;

public enum Config {

	hello;
}
