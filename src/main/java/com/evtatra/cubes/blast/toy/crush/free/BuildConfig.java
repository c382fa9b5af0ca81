package com.evtatra.cubes.blast.toy.crush.free;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evtatra.cubes.blast.toy.crush.free";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 11205068;
  public static final String VERSION_NAME = "11.20.5068";
}
