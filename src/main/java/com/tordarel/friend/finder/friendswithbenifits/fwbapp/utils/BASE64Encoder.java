package com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils;

import java.util.Base64;

/** Base64 encoder in the sun.misc style: lines of 76 characters, each ended by "\n". */
public class BASE64Encoder {

    public String encodeBuffer(byte[] data) {
        String text = Base64.getEncoder().encodeToString(data);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i += 76) {
            sb.append(text, i, Math.min(text.length(), i + 76)).append('\n');
        }
        return sb.toString();
    }
}
