/*
 * Detail parameters whose getId reads the id entry as text, giving "null" when it is absent.
 */
package com.solmelio.gansu.dao.model.params.sxpolitics;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class GovDetailParams extends CommonParams {

    public String getId() {
        return String.valueOf(getMap().get("id"));
    }
}
