/*
 * Process-wide shopping cart that holds order lines and the figures derived from them: the line
 * total, a service fee that drops to zero at a threshold, and an optional percentage discount.
 * Callers add OrderLine objects to orders, call updateTotals to recompute total and currentFee,
 * then call updateDiscount to recompute discountAmount from that total. loadFromJson overwrites
 * line prices from a server array and runs those two methods in the same order. toJson and
 * toPortionJson serialise the lines for sending, and all fields are public state shared through
 * the single getInstance object.
 */
package com.ixtadex.aicn.order;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ixtadex.aicn.data.Repository;

public class Cart
{

    /**
     * Raw list of OrderLine objects; every loop below casts its elements to OrderLine, so an
     * element of any other type throws ClassCastException when iterated.
     */
    public ArrayList orders;
    /**
     * Unrounded sum of line totals from the last updateTotals; the service fee and the discount
     * are held in separate fields and are not part of it.
     */
    public double total;
    public int itemCount;
    /**
     * The fee in force now: updateTotals sets it either to feeAmount or to zero once the rounded
     * total reaches freeFeeThreshold.
     */
    public double currentFee;
    public double feeAmount;
    public double freeFeeThreshold;
    public boolean usePercentDiscount;
    public int percent;
    public double discountAmount;
    public boolean feeEnabled;
    public boolean hasServiceLine;
    public Calendar orderTime;
    private static Cart instance = null;
    /**
     * Protected, so from outside the package and its subclasses the cart can only be reached
     * through getInstance.
     */
    protected Cart(){
        orders = new ArrayList();
        total = 0.0D;
        itemCount = 0;
        currentFee = 0.0D;
        feeAmount = 0.0D;
        freeFeeThreshold = 0.0D;
        usePercentDiscount = false;
        percent = 0;
        discountAmount = 0.0D;
        feeEnabled = false;
        hasServiceLine = false;
        orderTime = Calendar.getInstance();
        mode = 0;
    }

    /**
     * Lazily creates the single cart; synchronized so that two threads making the first call at
     * the same moment cannot build two instances.
     */
    public static synchronized Cart getInstance()
    {
        if(instance == null)
            instance = new Cart();
        return instance;
    }

    /**
     * Sets discountAmount to percent of total, rounded half-up to cents; for example, percent 20
     * with total 12.34 gives 2.468, which is stored as 2.47. It reads total, so it must run after
     * updateTotals. If the percent discount is off, or percent is zero or less, discountAmount
     * keeps its previous value.
     */
    public void updateDiscount()
    {
        if(usePercentDiscount)
            if(percent > 0)
            {
                double discount = (double)percent / 100D * total;
                discount = (new BigDecimal(discount)).setScale(2, RoundingMode.HALF_UP).doubleValue();
                discountAmount = discount;
            }
    }

    /**
     * Builds one JSON object per line with articleid, price, count, portion and an options array
     * of optionid and price pairs; the options array is empty when the line has none. Returns null
     * for an empty cart, or if any put throws.
     */
    public JSONArray toJson()
    {
        try
        {
            JSONArray jsonarray = new JSONArray();
            if(orders.isEmpty())
                return null;
            for(Iterator iterator = orders.iterator(); iterator.hasNext();)
            {
                OrderLine orderline = (OrderLine)iterator.next();
                JSONObject jsonobject = new JSONObject();
                jsonobject.put("articleid", orderline.articleId);
                jsonobject.put("price", orderline.price);
                jsonobject.put("count", orderline.count);
                jsonobject.put("portion", orderline.portion);
                JSONArray optionsarray = new JSONArray();
                if(!orderline.options.isEmpty())
                {
                    for(Iterator optioniterator = orderline.options.iterator(); optioniterator.hasNext();)
                    {
                        OrderOption orderoption = (OrderOption)optioniterator.next();
                        JSONObject optionobject = new JSONObject();
                        optionobject.put("optionid", orderoption.id);
                        optionobject.put("price", orderoption.price);
                        optionsarray.put(optionobject);
                    }
                }
                jsonobject.put("options", optionsarray);
                jsonarray.put(jsonobject);
            }
            // The service fee is sent as an extra line with article id -1
            if(hasServiceLine)
            {
                // The service line is appended after all order lines; it carries currentFee as its
                // price, while its id, count and portion are put as strings.
                JSONObject servicelineobject = new JSONObject();
                servicelineobject.put("articleid", "-1");
                servicelineobject.put("price", currentFee);
                servicelineobject.put("count", "1");
                servicelineobject.put("portion", "0");
                servicelineobject.put("options", new JSONArray());
                jsonarray.put(servicelineobject);
            }
            return jsonarray;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Shorter export with only articleid, price and portion per line, and no service line. An
     * empty cart goes through the thrown exception, so a stack trace is logged before null is
     * returned.
     */
    public JSONArray toPortionJson()
    {
        try
        {
            JSONArray jsonarray = new JSONArray();
            if(orders.isEmpty())
                throw new Exception("Orders are empty!");
            for(Iterator iterator = orders.iterator(); iterator.hasNext();)
            {
                OrderLine orderline = (OrderLine)iterator.next();
                JSONObject jsonobject = new JSONObject();
                jsonobject.put("articleid", orderline.articleId);
                jsonobject.put("price", orderline.price);
                jsonobject.put("portion", orderline.portion);
                jsonarray.put(jsonobject);
            }
            return jsonarray;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Applies prices sent by the server. Each array element must be an object with an articleid
     * above zero and a price above zero, and that price is copied onto every cart line with the
     * same article id; ids that are not in the cart are ignored. Any invalid element aborts the
     * call with false, but lines already updated by earlier elements keep their new prices. On
     * success it returns whether the rounded total changed.
     */
    public boolean loadFromJson(Context context, JSONArray jsonarray)
    {
        try
        {
            if(jsonarray.length() <= 0)
                throw new Exception("Lines-array is null or empty");
            for(int index = 0; index < jsonarray.length(); index++)
            {
                JSONObject jsonobject = jsonarray.optJSONObject(index);
                if(jsonobject == null)
                    throw new Exception("Lines-object is null");
                int articleId = jsonobject.optInt("articleid", -1);
                double price = jsonobject.optDouble("price", 0.0D);
                if(articleId <= 0)
                    throw new Exception((new StringBuilder()).append("Invalid ArticleId (").append(articleId).append(")").toString());
                if(price <= 0.0D)
                    throw new Exception((new StringBuilder()).append("Invalid Price (").append(price).append(")").toString());
                Iterator iterator = orders.iterator();
                while(iterator.hasNext())
                {
                    OrderLine orderline = (OrderLine)iterator.next();
                    if(orderline.articleId == articleId)
                    {
                        int position = orders.indexOf(orderline);
                        orderline.price = price;
                        orders.set(position, orderline);
                    }
                }
            }
            boolean changed = updateTotals(context);
            updateDiscount();
            return changed;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            return false;
        }
    }

    // Returns true when the rounded total changed; false if an article is missing
    public boolean updateTotals(Context context)
    {
        // Each line adds count times price. Lines whose id is not -1 also add their option prices
        // once per line, not once per unit: count 3 at 2.50 with options 0.40 and 0.10 adds 8.00.
        // If Repository has no article for a line, the method returns before total or currentFee
        // are touched.
        double sum = 0.0D;
        boolean changed;
        for(Iterator iterator = orders.iterator(); iterator.hasNext();)
        {
            OrderLine orderline = (OrderLine)iterator.next();
            double lineTotal = (double)orderline.count * orderline.price;
            if(orderline.articleId != -1)
            {
                if(Repository.getArticle(context, orderline.articleId) == null)
                    return false;
                if(orderline.options != null && !orderline.options.isEmpty())
                {
                    for(Iterator optioniterator = orderline.options.iterator(); optioniterator.hasNext();)
                    {
                        OrderOption orderoption = (OrderOption)optioniterator.next();
                        lineTotal += orderoption.price;
                    }
                }
            }
            sum += lineTotal;
        }
        changed = false;
        // Both totals are compared at two decimals, so a shift that stays within one rounded cent,
        // such as 10.004 to 10.001, does not count as a change.
        BigDecimal newTotal = (new BigDecimal(sum)).setScale(2, RoundingMode.HALF_UP);
        if((new BigDecimal(total)).setScale(2, RoundingMode.HALF_UP).doubleValue() != newTotal.doubleValue())
            changed = true;
        // The unrounded sum is stored; rounding is used only for the comparison above and the
        // threshold check below.
        total = sum;
        // The fee is recomputed only when fees are enabled and both threshold and amount are
        // positive; otherwise currentFee keeps its previous value. With a threshold of 25, a total
        // of 30.00 sets the fee to zero and a total of 20.00 sets it to feeAmount.
        if(feeEnabled && freeFeeThreshold > 0.0D && feeAmount > 0.0D)
        {
            BigDecimal threshold = (new BigDecimal(freeFeeThreshold)).setScale(2, RoundingMode.HALF_UP);
            if((new BigDecimal(total)).setScale(2, RoundingMode.HALF_UP).doubleValue() >= threshold.doubleValue())
                currentFee = 0.0D;
            else
                currentFee = feeAmount;
        }
        return changed;
    }

    int mode;
}
