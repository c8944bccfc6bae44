/*
 * Reads the response into a ResponseBean envelope, typed by types, and returns its data field. Any
 * code other than 200 is thrown as a ParseException that carries the code and a message. On
 * success, null data becomes an empty String or a new ArrayList when the target type is String or
 * List, and stays null for any other type.
 */
package com.dalvavik.ezhou.rxhttp.parser;

import com.dalvavik.ezhou.utils.StringUtil;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.TypeParser;
import rxhttp.wrapper.utils.Converter;

public class ResponseParser<T> extends TypeParser<T> implements Serializable {

    protected ResponseParser() {
    }

    public ResponseParser(Type type) {
        super(type);
    }

    @Override
    public T onParse(Response response) throws IOException {
        final ResponseBean data = (ResponseBean) Converter.convertTo(response, ResponseBean.class, types);
        T t = (T) data.getData(); //获取泛型
        if (data.getCode() != 200) {
            // If the message is the generic text and data holds a non-empty String, that string
            // replaces the message, e.g. code 500 with data "out of stock" throws with message
            // "out of stock".
            if("异常".equals(data.getMsg())){
                if(data.getData() instanceof String && !StringUtil.isEmpty((String)data.getData())){
                    data.setMsg((String)data.getData());
                }
            }
            // An empty message falls back to the generic text, so the thrown exception always
            // carries a non-empty message.
            if(StringUtil.isEmpty(data.getMsg())){
                data.setMsg("异常");
            }
            throw new ParseException(String.valueOf(data.getCode()), data.getMsg(), response);
        } else {
            if (null == t) {
                if(types[0] == String.class){
                    t = (T) "";
                } else if (types[0] instanceof ParameterizedType && ((ParameterizedType) types[0]).getRawType() == List.class) {
                    t = (T) new ArrayList();
                }
            }
        }
        return t;
    }
}
