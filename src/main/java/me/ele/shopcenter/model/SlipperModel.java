/*
 * Wraps a list of delivery addresses under the slipper key.
 */
package me.ele.shopcenter.model;

import java.util.List;

public class SlipperModel
{
    private List<AddDeliverAddressModel> slipper;

    public List<AddDeliverAddressModel> getSlipper()
    {
        return slipper;
    }
}
