package ui.autoportfolio;

import java.util.ArrayList;

import app.holding.ui.ColumnEntry;

/** Gives the auto portfolio summary its section rows and redraws it. */
public final class SectionRefreshTask implements Runnable {
    public final GroupTableAdapter adapter;
    public final ArrayList<ArrayList<ColumnEntry>> sections;

    public SectionRefreshTask(GroupTableAdapter adapter, ArrayList<ArrayList<ColumnEntry>> sections) {
        this.adapter = adapter;
        this.sections = sections;
    }

    @Override
    public final void run() {
        adapter.setSections(sections);
    }
}
