/*
 * Exception whose message names the unsupported version and its library.
 */
package com.fenvolin.jalbelor.wdkot.scope

internal class UnsupportedVersionException(library: String, version: String) :
    Exception("Unsupported version: $version of $library")
