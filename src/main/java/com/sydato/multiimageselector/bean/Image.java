/*
 * Holds one image's path, name and time as public fields set once by the constructor.
 */
package com.sydato.multiimageselector.bean;

/**
 * 图片实体
 */
public class Image {

    public String path;
    public String name;
    public long time;

    public Image(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }
}
