/*
 * Shows the saved products as rows and keeps them in a private file of serialized ProductData
 * objects. buildMenu reloads productList from that file and adds one ProductItem per entry. Delete
 * removes an entry and saves, while the add and edit buttons launch ProductEditActivity for a
 * result. onActivityResult appends the result for REQUEST_CREATE or replaces the entry at the
 * returned index for REQUEST_EDIT, then calls refreshData. refreshData saves before rebuilding, so
 * the rows always come from the file.
 */
package com.example.nahradninikotin.ui.dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.example.nahradninikotin.R;
import com.example.nahradninikotin.ui.ProductEditActivity;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class DashboardFragment extends Fragment {

    private DashboardViewModel dashboardViewModel;
    private List<ProductData> productList;
    /**
     * Private app file; HomeFragment opens the same name as a literal to list the products.
     */
    public static final String PRODUCTS_FILE_NAME = "products.data";

    public static final int REQUEST_CREATE = 4;
    public static final int REQUEST_EDIT = 3;
    /**
     * Result code ProductEditActivity sets on confirm; any other code, such as a cancelled result,
     * leaves the list untouched.
     */
    public static final int SUCCESS = 18;
    /**
     * The inflated layout is kept so buildMenu can find the row container on every rebuild.
     */
    private View root;

    /**
     * Overwrites the whole file and writes objects in list order, so loadProducts restores the same
     * order and indices. IO errors are only logged.
     */
    public synchronized void saveProducts(List<ProductData> data) {
        try {
            // MODE_PRIVATE replaces the old contents, so saving an empty list leaves a file
            // holding only the stream header.
            FileOutputStream fout = getActivity().getApplicationContext().openFileOutput(PRODUCTS_FILE_NAME, Context.MODE_PRIVATE);
            ObjectOutputStream stream = new ObjectOutputStream(fout);
            for (ProductData aData : data) {
                stream.writeObject(aData);
            }
            // Closing flushes the buffered objects and closes the underlying file.
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*! Loads products from file. */
    public void loadProducts(List<ProductData> data) {
        // The list is cleared first, so after a failure it is empty or holds only the objects read
        // before the error.
        data.clear();
        // A missing file raises FileNotFoundException, an IOException, so it is printed below and
        // the list stays empty.
        try (FileInputStream fin = getActivity().getApplicationContext().openFileInput(PRODUCTS_FILE_NAME);
             ObjectInputStream stream = new ObjectInputStream(fin)) {
            ProductData cur = (ProductData) stream.readObject();
            boolean reading = true;
            // The file has no count or end marker; reading stops when readObject reaches end of
            // file (EOFException) or returns null.
            while (reading && cur != null) {
                try {
                    data.add(cur);
                    cur = (ProductData) stream.readObject();
                } catch (EOFException e) {
                    reading = false;
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            // A file with a header but no objects fails on the first readObject with EOFException,
            // so it is reported as empty rather than as an error.
            if (e instanceof EOFException) {
                System.out.println("Data file is empty.");
            } else {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saving must come first, because buildMenu discards productList and reloads it from the file.
     */
    private void refreshData() {
        saveProducts(productList);
        buildMenu();
    }

    private void buildMenu() {
        LinearLayout layout = root.findViewById(R.id.alarm_menu);
        // Old rows are cleared so repeated rebuilds do not duplicate them.
        layout.removeAllViews();
        // Reloading from disk keeps productList matching the file after every save.
        productList = new ArrayList<>();
        loadProducts(productList);
        for (int i = 0; i < productList.size(); i++) {
            final ProductData data = productList.get(i);
            ProductItem item = new ProductItem(this.getContext(), data);
            item.getDeleteButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the object this row was built from, then saves and rebuilds every
                    // row.
                    productList.remove(data);
                    refreshData();
                }
            });
            item.getEditButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Start product edit activity.
                    Intent intent = new Intent(getActivity(), ProductEditActivity.class);
                    intent.putExtra("alarm_data", data);
                    // Position in productList, which ProductEditActivity sends back for
                    // productList.set.
                    intent.putExtra("index", productList.indexOf(data));
                    // The edited object comes back in onActivityResult with REQUEST_EDIT.
                    startActivityForResult(intent, REQUEST_EDIT);
                }
            });
            layout.addView(item);
        }
    }

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        dashboardViewModel =
                ViewModelProviders.of(this).get(DashboardViewModel.class);
        root = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // buildMenu looks up views through root, so it can only run after inflation.
        buildMenu();
        Button addBtn = root.findViewById(R.id.addBtn);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductData data;
                // Defaults a new product starts with in the editor: name "Name", 0 hours, 0
                // minutes.
                data = new ProductData("Name", 0, 0);
                Intent intent = new Intent(getActivity(), ProductEditActivity.class);
                intent.putExtra("alarm_data", data);
                // -1 marks a new entry; REQUEST_CREATE results are appended and this index is
                // never used.
                intent.putExtra("index", -1);
                startActivityForResult(intent, REQUEST_CREATE);
            }
        });
        return root;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed editor result changes the list; for other codes the returned intent is
        // not read.
        if (resultCode == SUCCESS) {
            Bundle myBundle = data.getExtras();
            int index = myBundle.getInt("index");
            ProductData retrievedData = (ProductData) data.getExtras().getSerializable("alarm_data");
            //User has successfully fit his fields and clicked ok.
            if (requestCode == REQUEST_CREATE) {
                productList.add(retrievedData);
            } else if (requestCode == REQUEST_EDIT) {
                // Replaces the entry at the position sent when editing began, keeping the list
                // order.
                productList.set(index, retrievedData);
            }
            // Persists the change and redraws every row from the saved file.
            refreshData();
        }
    }

}
