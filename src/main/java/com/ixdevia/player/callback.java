package com.ixdevia.player;

public interface callback {
    public void onpase();
    public void onfail();
}
