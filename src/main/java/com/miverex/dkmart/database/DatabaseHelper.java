/*
 * Keeps local SQLite data in two tables, product and Address. The insert and update methods write
 * through a SQLiteDatabase that the caller passes in, while the sum, count and list methods open
 * their own handle through getReadableDatabase or getWritableDatabase. Every column except the ids
 * is VARCHAR, so sums and quantities depend on SQLite turning stored text into numbers. Raising
 * DATABASE_VERSION drops both tables and recreates them empty.
 */
package com.miverex.dkmart.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.miverex.dkmart.model.Address2;
import com.miverex.dkmart.model.OrderItem;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this value makes the next open run onUpgrade, which deletes every stored row.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "storefront_db";

    // Constructor
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // product_id is not unique, because the autoincrement id column is the primary key, so one
        // product_id can have several rows; getAllProducts groups them back together.
        db.execSQL("CREATE TABLE"+" "+"product"+"(product_id"+" "+"INTEGER,product_name"+" "+"VARCHAR,product_qty"+" "+"VARCHAR,product_price"+" "+"VARCHAR,product_total"+" "+"VARCHAR,product_image"+" "+"VARCHAR,product_weight"+" "+"VARCHAR,product_increase_rate"+" "+"VARCHAR,product_name_english"+" "+"VARCHAR,product_category"+" "+"VARCHAR,id"+" "+"INTEGER PRIMARY KEY AUTOINCREMENT"+")");
        // getAllAddresses reads this table by column position: UA_id is 0, status is 11,
        // delivery_charges is 12 and the autoincrement id is 13, so adding or reordering columns
        // shifts those reads.
        db.execSQL("CREATE TABLE"+" "+"Address"+"(UA_id"+" "+"INTEGER,UA_user_id"+" "+"INTEGER,UA_name"+" "+"VARCHAR,UA_address"+" "+"VARCHAR,UA_address1"+" "+"VARCHAR,UA_area"+" "+"VARCHAR,UA_city"+" "+"VARCHAR,UA_pincode"+" "+"VARCHAR,UA_latitude"+" "+"VARCHAR,UA_longitude"+" "+"VARCHAR,UA_status"+" "+"VARCHAR,status"+" "+"VARCHAR,delivery_charges"+" "+"VARCHAR,id"+" "+"INTEGER PRIMARY KEY AUTOINCREMENT)");
    }

    // Drops both tables and recreates them
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS Address");
        db.execSQL("DROP TABLE IF EXISTS product");
        onCreate(db);
    }

    @Override
    protected void finalize() throws Throwable {
        // No other method in this class closes the helper, so the database stays open until the
        // helper is garbage collected.
        this.close(); // closes this SQLiteOpenHelper
        super.finalize();
    }


    /**
     * The parameter order differs from the column order: CategoryId comes first but is bound last
     * into product_category, and Weight and Increase_rate follow the same bind array.
     */
    public void insertProduct(String CategoryId,String Id, String Name,String Qty,String Price,
                              String Total,String Image,String Name_english,String Weight,String Increase_rate,SQLiteDatabase db){

        db.execSQL("insert into product (product_id,product_name,product_qty,product_price,product_total,product_image,product_name_english,product_weight,product_increase_rate,product_category)" + "values(?,?,?,?,?,?,?,?,?,?);",
                new Object[]{Id, Name, Qty, Price, Total, Image, Name_english, Weight, Increase_rate, CategoryId});

    }

    /**
     * Every row whose product_id equals Id is overwritten. product_id is set to Id again, so it
     * never changes, and the order of the parameters differs from insertProduct.
     */
    public void updateProduct(String CategoryId,String Name_english,String Id, String Name,String Qty,String Price,
                              String Total,String Image,String Weight,String Increase_rate,SQLiteDatabase db){
        db.execSQL("UPDATE product SET product_id=?,product_category=?,product_increase_rate=?,product_weight=?" +
                ",product_name_english=?,product_name=?,product_qty=?" +
                ",product_price=?,product_total=?" +
                ",product_image=? WHERE product_id=?;",
                new Object[]{Id, CategoryId, Increase_rate, Weight, Name_english, Name, Qty, Price, Total, Image, Id});

    }

    public int sumProductTotal() {

        SQLiteDatabase db = this.getWritableDatabase();

        // SUM always returns one row; text values are added as numbers and getInt truncates the
        // result, so rows holding "10" and "2.5" give 12.5, which becomes 12.
        String contentQuery = String.format("SELECT SUM(%s) as Total FROM %s", "product_total", "product");

        Cursor cursor = db.rawQuery(contentQuery, null);


        int result = 0;
        if (cursor.moveToFirst()) {
            result = cursor.getInt(cursor.getColumnIndex("Total"));
        }
        cursor.close();

        return result;
    }

    public int sumProductTotalByCategory(String category) {

        SQLiteDatabase db = this.getReadableDatabase();

        String contentQuery = "";

            // String.format has no arguments here, so the text passes through unchanged, and the ?
            // is bound to category in rawQuery.
            contentQuery = String.format("select sum(product_total) from product where product_category = ?;");

        Cursor cursor = db.rawQuery(contentQuery, new String[]{category});

        int result = 0;
        if (cursor.moveToFirst()) {
            result = cursor.getInt(0);
        }
        cursor.close();

        return result;
    }

    // Returns "rowCount,quantity,id" for the given product id
    public String checkProductQuantity(String Id){
        int q=0;
        Log.e("value_check",Id);
       String query = "select * FROM product where product_id=?";
        SQLiteDatabase database =this.getWritableDatabase();
        Cursor cursor=database.rawQuery(query,new String[]{Id});
        // count is the number of rows that share this product_id, not the quantity.
        int count=cursor.getCount();

        if (cursor.getCount()>0) {

            cursor.moveToFirst();
            // When several rows match, q comes only from the first one, so a result such as
            // "2,3,15" means two rows, with 3 read from the first row of product 15.
            q = cursor.getInt(cursor.getColumnIndex("product_qty"));

        }
        cursor.close();
        Log.e("value_check1",q+","+count+","+Id);
        return count+","+q+","+Id;
    }

    public ArrayList<OrderItem> getAllProducts() {
        ArrayList<OrderItem> products = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Rows are grouped by product_id and their quantities are added, so rows with qty "2" and
        // "3" give 5; price, total, image and the other plain columns come from a single row of
        // the group and are not summed.
        String selectQuery = "select product_id, product_name,Sum(product_qty) as product_qty,product_price,product_total,product_image, product_weight, product_increase_rate,product_name_english from product Group by product_id";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                OrderItem Model = new OrderItem();

                Model.setMaterialId(cursor.getString(0));
                // product_name is stored as the Marathi name, and column 8 (product_name_english)
                // goes to setMaterialName below.
                Model.setMaterialNameMarathi(cursor.getString(1));
                Model.setMaterialQty(cursor.getString(2));
                Model.setMaterialRate(cursor.getString(3));
                Model.setMaterialTotal(cursor.getString(4));
                Model.setMaterialImageSmall(cursor.getString(5));
                Model.setMaterialWeight(cursor.getString(6));
                // Column 7 is product_increase_rate, and it is stored through setUnitName, so
                // readers find the increase rate in unitName.
                Model.setUnitName(cursor.getString(7));
                Model.setMaterialName(cursor.getString(8));

                products.add(Model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return products;
    }



    public void insertAddress(String Address_id,String Id, String Name,
                              String Address, String Address1,
                              String Area, String City, String Pincode,
                              String Lat, String Long, String Status,
                              String Delivery_charges, String current_status, SQLiteDatabase database) {
        String query = "insert into Address (UA_user_id,UA_name,UA_address,UA_address1,UA_area,UA_city,UA_pincode,UA_latitude,UA_longitude,UA_status,UA_current_status)values(\""
                + Id + "\",\""
                + Name + "\",\""
                + Address + "\",\""
                + Address1 + "\",\""
                + Area + "\",\""
                + City + "\",\""
                + Pincode + "\",\""
                + Lat + "\",\""
                + Long + "\",\""
                + Status + "\",\"" +
                current_status + "\"" + ");";

        Log.e("Query",query);

        // Address_id goes into UA_id, which is separate from the autoincrement id, and
        // current_status goes into the status column, which updateAddressStatus later changes.
        String query1 = "insert into Address (UA_id,UA_user_id,UA_name,UA_address,UA_address1,UA_area,UA_city,UA_pincode,UA_latitude,UA_longitude,UA_status,delivery_charges,status)values(?,?,?,?,?,?,?,?,?,?,?,?,?);";

        database.execSQL(query1, new Object[]{Address_id, Id, Name, Address, Address1, Area, City, Pincode,
                Lat, Long, Status, Delivery_charges, current_status});
    }


    public ArrayList<Address2> getAllAddresses() {
        ArrayList<Address2> mAddresses = new ArrayList<>();
        String SELECT_ALL_ADDRESSES_QUERY = "select * from Address";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_ALL_ADDRESSES_QUERY, null);
        if (cursor.moveToFirst()) {
            do {
                Address2 Model = new Address2();
                // setId receives UA_id from column 0, not the autoincrement id.
                Model.setId(cursor.getString(0));
                Model.setUserId(cursor.getString(1));
                Model.setName(cursor.getString(2));
                Model.setAddress(cursor.getString(3));
                Model.setAddress1(cursor.getString(4));
                Model.setArea(cursor.getString(5));
                Model.setCity(cursor.getString(6));
                Model.setPincode(cursor.getString(7));
                // Latitude, longitude and UA_status are read and then dropped, so those Address2
                // fields stay null.
                cursor.getString(8);
                cursor.getString(9);
                cursor.getString(10);
                // Column 11 is status (set from current_status on insert) and column 12 is
                // delivery_charges.
                Model.setStatus(cursor.getString(11));
                Model.setDeliveryCharges(cursor.getString(12));

                mAddresses.add(Model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return mAddresses;
    }
    public int countAddresses() {

        int address_count=0;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("select * FROM Address", null);
        if (c != null && !c.isClosed()) {
            // The count covers all rows in Address, and 0 means the table is empty.
            address_count=c.getCount();
            c.close();

        }

        return address_count;
    }


    public int countProducts() {

        SQLiteDatabase database = this.getReadableDatabase();

        // Every row is counted, so a product_id stored in three rows adds 3 to the count.
        Cursor c = database.rawQuery("select * FROM product", null);
        int count = c.getCount();
        c.close();

        return count;

    }

    public void updateAddressStatus(String id,String status,SQLiteDatabase db){

        // The status column is changed on every row whose UA_id equals id; UA_status is left as it
        // is.
        String update_status_query = "UPDATE Address SET status=? WHERE UA_id=?;";
        db.execSQL(update_status_query, new Object[]{status, id});
    }

}
