/*
 * Reads a whole character stream into one string line by line, appending a newline after each line
 * and closing the stream even when reading fails.
 */
package com.belsalix.tuangou.server.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Stream utility
 * 
 */
public final class StreamUtil {
    /**
     * Reading data streams
     * 
     * @param inStream
     * @return String
     * @throws IOException
     */
    public static String readStream(InputStream inStream) throws IOException {
        // Returned only for a null stream; a stream with no lines also gives an empty string,
        // through the builder.
        String result = "";

        if (inStream != null) {
            StringBuilder sb = new StringBuilder();

            try {
                // read Inputstream from BufferedReader stream
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(inStream));

                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
                return sb.toString();
            } finally {
                // The caller's stream is closed here, so it cannot be read again after this call.
                inStream.close();
            }

        }
        return result;
    }
}
