package com.garmeren.coonnet.activity.insurance;

/** Loads the insured people again after one was added or edited. */
class InsuredRefreshTask implements Runnable {
    private final InsuredActivity screen;

    InsuredRefreshTask(InsuredActivity screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.insuredList.clear();
        screen.insuredAdapter.notifyDataSetChanged();
        screen.loadInsuredList();
    }
}
