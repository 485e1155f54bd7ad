/*
 * Holds four string constants, each built once when the interface is initialized by passing a byte
 * array literal to ByteTextCodec.decode.
 */
package app.buffer;

import app.codec.ByteTextCodec;

public interface EncodedStrings {
    final String
    
    firstString = ByteTextCodec.decode(new byte[] {
    }),
    secondString = ByteTextCodec.decode(new byte[] {
    }),
    thirdString = ByteTextCodec.decode(new byte[] {
    }),
    fourthString = ByteTextCodec.decode(new byte[] {
    })
    ;
}
