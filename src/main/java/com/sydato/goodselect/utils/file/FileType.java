/*
 * Reads the first ten bytes of a file and returns them as a lowercase hexadecimal string, two
 * characters per byte. getFileHeadString opens the stream, fills a ten-byte buffer and passes it
 * to bytesToHexString. The class has only static methods and a private constructor, so it is never
 * instantiated.
 */
package com.sydato.goodselect.utils.file;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileType {
    private static final String TAG = FileType.class.getSimpleName();

    private FileType() {
    }

    /**
     * 将要读取文件字节的数据字节转换为十六进制字符串
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder builder = new StringBuilder();
        // A null or empty array yields null, not an empty string.
        if (src == null || src.length <= 0) {
            return null;
        }
        String hv;
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF treats the byte as unsigned, so -1 becomes "ff" rather than a
            // negative value; 10 gives "a", which is padded below to "0a".
            hv = Integer.toHexString(src[i] & 0xFF);
            // 如果字节高四位为0,则补0
            if (hv.length() < 2) {
                builder.append(0);
            }
            builder.append(hv);
        }
        return builder.toString();
    }

    /**
     * 获取文件头信息
     */
    public static String getFileHeadString(String filePath) {
        FileInputStream fis = null;
        String value = null;
        try {
            // 读取文件字节数据
            fis = new FileInputStream(filePath);
            // If the file is shorter than ten bytes, the unread slots stay zero and still appear
            // as "00" in the result.
            byte[] b = new byte[10];
            fis.read(b, 0, b.length);
            // 将要读取文件字节的数据字节转换为十六进制字符返回
            value = bytesToHexString(b);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Null when the file could not be opened or read.
        return value;
    }
}
