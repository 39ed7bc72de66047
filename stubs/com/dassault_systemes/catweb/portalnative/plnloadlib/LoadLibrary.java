// Stand-in for the outside native-library loader: loads through System.loadLibrary and turns a
// failure into an Exception with its message.
package com.dassault_systemes.catweb.portalnative.plnloadlib;

public class LoadLibrary {

  public static void loadLibrary(String name) throws Exception {
    try {
      System.loadLibrary(name);
    } catch (Throwable t) {
      throw new Exception(t.getMessage());
    }
  }
}
