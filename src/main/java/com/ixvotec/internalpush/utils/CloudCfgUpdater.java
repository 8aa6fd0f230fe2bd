/*
 * Declares an empty final class with no members or behaviour.
 */
package com.ixvotec.internalpush.utils;

public final class CloudCfgUpdater {

}
