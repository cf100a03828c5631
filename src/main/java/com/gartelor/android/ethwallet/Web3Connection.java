/*
 * Reads the ether balance of an address from a JSON-RPC node over HTTP with web3j and turns it
 * into a short display string. getBalance blocks until the node answers, so callers must run it
 * off the main thread.
 */
package com.gartelor.android.ethwallet;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.concurrent.ExecutionException;

import org.apache.commons.lang.NotImplementedException;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.Web3jFactory;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.methods.response.EthGetBalance;
import org.web3j.protocol.http.HttpService;
import org.web3j.utils.Convert;

public class Web3Connection {
    private String url = "http://203.0.113.10:8545";

    private Web3j web3;

    public Web3Connection() {
        web3 = Web3jFactory.build(new HttpService(url));
    }

    /**
     * Converts the latest-block balance from wei to ether, formats it with seven fraction digits,
     * then cuts it to nine characters; e.g. 12.3456789 ether formats as "12.3456789" and is cut to
     * "12.345678", while 1.5 gives "1.5000000" and stays unchanged.
     */
    public String getBalance(String addr) throws Exception {
        EthGetBalance ethGetBalance = null;
        try {
            ethGetBalance = web3
                    .ethGetBalance(addr, DefaultBlockParameterName.LATEST)
                    .sendAsync()
                    .get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw e;
        } catch (ExecutionException e) {
            e.printStackTrace();
            throw e;
        }
        BigDecimal balance = Convert.fromWei(ethGetBalance.getBalance().toString(), Convert.Unit.ETHER);
        DecimalFormat df = new DecimalFormat("#######0.0000000");
        String result = df.format(balance);
        if (result.length() > 9){
            result = result.substring(0,9);
        }
        return result;
    }

    public String getGreenToken(String address){
        throw new NotImplementedException();
    }

}
