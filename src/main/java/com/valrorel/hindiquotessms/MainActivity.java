/*
 * Shows the dashboard. On creation it reads every category once, on the main thread, through a new
 * DatabaseHandler and hands that list to a DashboardAdapter on a vertical RecyclerView.
 */
package com.valrorel.hindiquotessms;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * The launcher: the dashboard of categories; a tap on one opens its quotes in ItemActivity.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new DashboardAdapter(this, new DatabaseHandler(this).GetCategoryList()));
    }
}
