/*
 * One curriculum section; Gson fills only its title, which the curriculum adapter shows.
 */
package com.global.skillindia_ceitrc.Models;

import java.io.Serializable;

public class Section implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }
}
