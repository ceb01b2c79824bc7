package com.elrodex.travel2.entity;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

/** The "body" form field that every NetUtil request carries. */
public class BodyTest {

    @Test
    public void bodyCarriesTheDefaultCityAndTheUseridOnlyOnceSet() {
        Body body = new AppData().getBody();
        // the pages compare this city with city.equals(...) before any area is picked
        assertEquals("{\"city\":\"4525062\"}", new Gson().toJson(body));

        body.setUserid("32806");
        assertEquals("{\"city\":\"4525062\",\"userid\":\"32806\"}", new Gson().toJson(body));
    }
}
