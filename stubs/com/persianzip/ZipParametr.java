// Stand-in for the com.persianzip library (ZipParametr): zip4j's ZipParameters with the password
// that travels with them.
package com.persianzip;

import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;

public class ZipParametr {
    public static final CompressionLevel DEFLATE_LEVEL_NORMAL = CompressionLevel.NORMAL;
    public static final CompressionMethod COMP_DEFLATE = CompressionMethod.DEFLATE;
    private ZipParameters parameters;

    public void initialize() {
        parameters = new ZipParameters();
    }

    public ZipParametr withPassword(String password) {
        parameters = new Protected(parameters, password.toCharArray());
        return this;
    }

    public ZipParametr isEncryptFiles(boolean encrypt) {
        parameters.setEncryptFiles(encrypt);
        return this;
    }

    public ZipParametr withCompressionLevel(CompressionLevel level) {
        parameters.setCompressionLevel(level);
        return this;
    }

    public ZipParametr withCompressionMethod(CompressionMethod method) {
        parameters.setCompressionMethod(method);
        return this;
    }

    public ZipParameters getZipParameters() {
        return parameters;
    }

    /** Parameters that carry the password to Zipmanager. */
    static class Protected extends ZipParameters {
        final char[] password;

        Protected(ZipParameters parameters, char[] password) {
            super(parameters);
            this.password = password;
        }
    }
}
