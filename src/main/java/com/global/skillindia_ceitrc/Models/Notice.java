/*
 * Gson reads the whole notices answer into this object; a missing result key leaves getResult
 * null.
 */
package com.global.skillindia_ceitrc.Models;

import com.global.skillindia_ceitrc.JSONSchemas.NoticeResultSchema;

import java.util.List;

//The notices answer: {"result":[notice, ...]}
public class Notice {
    private List<NoticeResultSchema> result;

    public List<NoticeResultSchema> getResult() {
        return result;
    }
}
