package com.garmeren.coonnet.activity.index;

/** Shows the picked city in the toolbar and hands it to the tabs whose lists follow the city. */
class CityChangeRunnable implements Runnable {
    private final MainActivity main;

    CityChangeRunnable(MainActivity main) {
        this.main = main;
    }

    @Override
    public void run() {
        main.rightText.setText(main.currentCity);
        if (main.centerFragment != null) {
            main.centerFragment.setCity(main.currentCity);
        }
        if (main.rabbitButlerFragment != null) {
            main.rabbitButlerFragment.setCity(main.currentCity);
        }
        if (main.strokeCustomizationFragment != null) {
            main.strokeCustomizationFragment.setCity(main.currentCity);
        }
    }
}
