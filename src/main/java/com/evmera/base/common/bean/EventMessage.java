/*
 * Generic carrier that pairs an int tag with a payload of any type, Gson-mapped under the keys tag
 * and data.
 */
package com.evmera.base.common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization of an instance succeeds only if the data object is serializable too.
 */
public class EventMessage<T> implements Serializable {
    @SerializedName("tag")
    private int tag;
    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }

    public int getTag() {
        return tag;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public EventMessage(int tag, T data) {
        this.tag = tag;
        this.data = data;
    }

    /**
     * Leaves data null, for messages that carry only a tag.
     */
    public EventMessage(int tag) {
        this.tag = tag;
    }

    public EventMessage() {
    }
}
