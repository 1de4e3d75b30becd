// Stand-in for the framework's checked API error that carries an error code.
package com.adventnet.sym.server.dcapi.util;

public class DCAPIException extends Exception {
    public DCAPIException(int errorCode) {
        super("DC API error " + errorCode);
    }
}
