package me.ele.im.base.material;

public interface EIMMaterialLoader {

}
