/*
 * Builds an order request from an id and a type, and always fills channel with a fixed literal.
 */
package com.branetix.extrasms.entity.request;

public class CreateOrderParam {
    public String id;
    public String type;
    public String channel;

    public CreateOrderParam(String id, String type) {
        this.id = id;
        this.type = type;
        this.channel = "branetix";
    }
}
