/*
 * Turns each startup-phase callback that StartupListener defines into one Stage constant and hands
 * it, together with the supplied callback channel, to StageEventDispatcher.dispatchStages. Every
 * override is a one-line pass-through and the class holds no state. When each phase fires, and in
 * what order, is up to whoever calls these methods, not the order they are declared here.
 */
package me.ele.hb.launch.impl;

import androidx.annotation.Keep;

import app.startup.StartupListener;

import channel.AttachChannel;

import app.lifecycle3.StageEventDispatcher;

import coldstart.Stage;

@Keep
public class HBColdStage extends StartupListener {
    @Override
    public void genMainAttachTail(AttachChannel<String> stageCallback) {
        // Each method pairs with exactly one Stage constant, for example genMainIdle5s with
        // MAIN_IDLE_5S; swapping a constant moves that stage's work to a different phase.
        StageEventDispatcher.dispatchStages(stageCallback, Stage.MAIN_ATTACH_TAIL);
    }

    @Override
    public void genMainIdle15s(AttachChannel<String> stageCallback) {
        StageEventDispatcher.dispatchStages(stageCallback, Stage.MAIN_IDLE_15S);
    }

    @Override
    public void genMainIdle(AttachChannel<String> stageCallback) {
        StageEventDispatcher.dispatchStages(stageCallback, Stage.MAIN_IDLE);
    }

    @Override
    public void genMainAttachHead(AttachChannel<String> stageCallback) {
        StageEventDispatcher.dispatchStages(stageCallback, Stage.MAIN_ATTACH_HEAD);
    }

    @Override
    public void genMainIdle5s(AttachChannel<String> stageCallback) {
        StageEventDispatcher.dispatchStages(stageCallback, Stage.MAIN_IDLE_5S);
    }

    @Override
    public void genMainCreate(AttachChannel<String> stageCallback) {
        StageEventDispatcher.dispatchStages(stageCallback, Stage.MAIN_CREATE);
    }

    @Override
    public void genMainSchemaWebWaked(AttachChannel<String> stageCallback) {
        StageEventDispatcher.dispatchStages(stageCallback, Stage.MAIN_SCHEMA_WEB_WAKED);
    }

    @Override
    public void genMainIdle30s(AttachChannel<String> stageCallback) {
        StageEventDispatcher.dispatchStages(stageCallback, Stage.MAIN_IDLE_30S);
    }

    @Override
    public void genChannelAttach(AttachChannel<String> stageCallback) {
        StageEventDispatcher.dispatchStages(stageCallback, Stage.CHANNEL_ATTACH);
    }

    @Override
    public void genMainIdle2s(AttachChannel<String> stageCallback) {
        StageEventDispatcher.dispatchStages(stageCallback, Stage.MAIN_IDLE_2S);
    }

    @Override
    public void genMainIdle10s(AttachChannel<String> stageCallback) {
        StageEventDispatcher.dispatchStages(stageCallback, Stage.MAIN_IDLE_10S);
    }

    @Override
    public void genMainLaunch(AttachChannel<String> stageCallback) {
        StageEventDispatcher.dispatchStages(stageCallback, Stage.MAIN_LAUNCH);
    }
}
