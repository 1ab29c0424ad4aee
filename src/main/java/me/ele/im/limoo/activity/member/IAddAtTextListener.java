package me.ele.im.limoo.activity.member;

public interface IAddAtTextListener {

}
