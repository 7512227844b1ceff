package com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils;

import java.io.IOException;
import java.util.Base64;

/** Base64 decoder in the sun.misc style: white space in the text is skipped. */
public class BASE64Decoder {

    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getDecoder().decode(text.replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
