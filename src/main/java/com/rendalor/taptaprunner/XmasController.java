/*
 * Declares a class with no fields or methods.
 */
package com.rendalor.taptaprunner;

public class XmasController
{
}
