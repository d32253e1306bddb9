/*
 * Turns typed Java calls into HTTP requests against a REST backend and maps each JSON reply onto a
 * response model class. Every request method follows the same pattern. It builds fresh headers
 * carrying the stored authentication, packs its String arguments into an insertion-ordered form
 * map, appends a fixed relative path to rootUrl, runs RestTemplate.exchange and hands back the
 * parsed body. Three lookups use GET with no body, the other methods POST form fields, and only
 * upload posts file content as multipart. Requests read rootUrl and authentication at call time,
 * so setRootUrl, and setAuthentication where credentials are needed, should run before the first
 * request.
 */
package com.garlano.api;

import android.content.Context;

import com.garlano.api.models.BannerResponse;
import com.garlano.api.models.ConfigResponse;
import com.garlano.api.models.ContactAddResponse;
import com.garlano.api.models.ContactInfoResponse;
import com.garlano.api.models.ContactListResponse;
import com.garlano.api.models.CouponInfoResponse;
import com.garlano.api.models.CouponListResponse;
import com.garlano.api.models.DeviceResponse;
import com.garlano.api.models.EmptyResponse;
import com.garlano.api.models.EventListResponse;
import com.garlano.api.models.EventResponse;
import com.garlano.api.models.FreightIDResponse;
import com.garlano.api.models.FreightInfoResponse;
import com.garlano.api.models.FreightListResponse;
import com.garlano.api.models.FreightPHResponse;
import com.garlano.api.models.HiringInfoResponse;
import com.garlano.api.models.HiringListResponse;
import com.garlano.api.models.InformationResponse;
import com.garlano.api.models.LoginResponse;
import com.garlano.api.models.OrderAddResponse;
import com.garlano.api.models.OrderListResponse;
import com.garlano.api.models.OrderResponse;
import com.garlano.api.models.OtherInfoResponse;
import com.garlano.api.models.OtherListResponse;
import com.garlano.api.models.PreordeResponse;
import com.garlano.api.models.ProductClassResponse;
import com.garlano.api.models.ProductDetailResponse;
import com.garlano.api.models.ProductResponse;
import com.garlano.api.models.RegisterCompleteResponse;
import com.garlano.api.models.RegisterResponse;
import com.garlano.api.models.RemittanceInfoResponse;
import com.garlano.api.models.RemittanceListResponse;
import com.garlano.api.models.RemittanceTypeResponse;
import com.garlano.api.models.ShuttleInfoResponse;
import com.garlano.api.models.ShuttleListResponse;
import com.garlano.api.models.TicketInfoResponse;
import com.garlano.api.models.TicketListResponse;
import com.garlano.api.models.UploadResponse;
import com.garlano.api.models.VerifyResponse;

import java.util.HashMap;

import org.springframework.core.io.FileSystemResource;
import org.springframework.http.HttpAuthentication;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * Implements GarlanoRestClient with one written-out method per endpoint and no shared helper, so a
 * change to the common request pattern, such as an extra header or a different error policy, has
 * to be repeated in each method by hand.
 */
public final class GarlanoRestClient_ implements GarlanoRestClient {
    /**
     * Read on every call and placed in the Authorization header. It stays null until
     * setAuthentication runs, and a new value applies from the next request onward because each
     * method builds its headers at call time.
     */
    private HttpAuthentication authentication;
    private HashMap<String, String> availableHeaders = new HashMap<String, String>();
    /**
     * Base prefix joined to every endpoint path by plain concat, with no separator added. The
     * paths have no leading slash, so the root must end in one: a root of base/ yields
     * base/api/User/status, while base yields baseapi/User/status. With the empty default only the
     * relative path remains, so setRootUrl has to run before the first request.
     */
    private String rootUrl = "";
    /**
     * Shared by all request methods. The constructor replaces its converter list, and that list
     * decides how request bodies are written and how replies are read.
     */
    private RestTemplate restTemplate = new RestTemplate();

    /**
     * Rebuilds the converter list so that the template carries exactly two converters. The form
     * converter writes the String maps as url-encoded bodies and the file map as multipart, and
     * the Jackson converter reads JSON replies into the response models.
     */
    public GarlanoRestClient_(Context context) {
        // Clearing first drops RestTemplate's default converters. A reply whose content type
        // neither remaining converter can read then fails with a RestClientException instead of
        // falling back to a string or XML converter.
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        // Lets the template advertise JSON in the Accept header for the model response types and
        // map reply fields onto them with Jackson's object mapping.
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter ());
    }

    /**
     * Stores the prefix as given, with no validation and no slash normalisation; the
     * trailing-slash rule on rootUrl still applies to whatever is passed here.
     */
    public void setRootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
    }

    /**
     * Replaces the credentials that every later request copies into its Authorization header.
     * Passing a new object switches identity for all following calls on this instance.
     */
    public void setAuthentication(HttpAuthentication authentication) {
        this.authentication = authentication;
    }

    public void setHeader(String name, String value) {
        availableHeaders.put(name, value);
    }

    /**
     * Sends a GET whose entity carries only headers, so the request is identified by the path and
     * the credentials alone. The Jackson converter fills a LoginResponse, the same type that Login
     * and userModify return.
     */
    public LoginResponse userStatus(){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);
        // Under the default error handler, exchange throws a RestClientException subclass on a 4xx
        // or 5xx status, so callers see failures as exceptions rather than as a null result.
        // getBody can still be null when a successful reply has no body.
        ResponseEntity<LoginResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/User/status"), HttpMethod.GET, requestEntity, LoginResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Sends the same header-only GET as userStatus, aimed at api/Freight/id and parsed into
     * FreightIDResponse.
     */
    public FreightIDResponse getFreightID(){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);
        ResponseEntity<FreightIDResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Freight/id"), HttpMethod.GET, requestEntity, FreightIDResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Sends a header-only GET on api/Freight/ph. It differs from getFreightID only in its path and
     * reply type.
     */
    public FreightPHResponse getFreightPH(){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);
        ResponseEntity<FreightPHResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Freight/ph"), HttpMethod.GET, requestEntity, FreightPHResponse.class);
        return responseEntity.getBody();
    }
    /**
     * POSTs the device token as a single form field to api/Device. LinkedMultiValueMap.add
     * appends, and each key here is added once, so the body carries exactly one DeviceToken value.
     */
    public DeviceResponse DeviceRegister(String DeviceToken){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("DeviceToken", DeviceToken);
        // Pairing the map with the headers lets the form converter choose the body encoding. With
        // only String values it writes application/x-www-form-urlencoded, which is the format
        // every POST except upload relies on.
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<DeviceResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Device"), HttpMethod.POST, requestEntity, DeviceResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Sends the phone number and password as form fields under the same authorization header as
     * every other call. The reply is parsed into the LoginResponse model that userStatus also
     * uses.
     */
    public LoginResponse Login(String PhoneNumber,String Password){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("PhoneNumber", PhoneNumber);
        parameters.add("Password", Password);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<LoginResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/User/Login"), HttpMethod.POST, requestEntity, LoginResponse.class);
        return responseEntity.getBody();
    }
    /**
     * One of four methods posting to api/User, along with UserResend, UserVerify and
     * UserRegisterComplete. They share the URL and differ only in the fields they send, Action
     * among them, so the caller's Action string and field set are what separate the calls. Fields
     * go out in add order (Action, Email, PhoneNumber, Birthday, Name), not in parameter order.
     */
    public RegisterResponse UserRegister(String Action,String Name,String Birthday,String Email,String PhoneNumber){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("Action", Action);
        parameters.add("Email", Email);
        parameters.add("PhoneNumber", PhoneNumber);
        parameters.add("Birthday", Birthday);
        parameters.add("Name", Name);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<RegisterResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/User"), HttpMethod.POST, requestEntity, RegisterResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Posts Action, PhoneNumber and UserCodeId to api/User and returns nothing. This client keeps
     * no code between calls, so the caller must pass in the UserCodeId to use.
     */
    public void UserResend(String Action,String UserCodeId,String PhoneNumber){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("Action", Action);
        parameters.add("PhoneNumber", PhoneNumber);
        parameters.add("UserCodeId", UserCodeId);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        // A null response class means no converter reads the body and no typed Accept header is
        // derived. An error status still throws through the default error handler, so a failed
        // request does not pass silently.
        restTemplate.exchange(rootUrl.concat("api/User"), HttpMethod.POST, requestEntity, (Class) null);
    }
    /**
     * Posts ReturnCode alongside the same Action, PhoneNumber and UserCodeId keys that UserResend
     * uses, again to api/User, and parses the reply into VerifyResponse.
     */
    public VerifyResponse UserVerify(String Action,String UserCodeId,String PhoneNumber,String ReturnCode){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("Action", Action);
        parameters.add("ReturnCode", ReturnCode);
        parameters.add("PhoneNumber", PhoneNumber);
        parameters.add("UserCodeId", UserCodeId);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<VerifyResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/User"), HttpMethod.POST, requestEntity, VerifyResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Takes eight positional String parameters, all of the same type. Two swapped arguments, for
     * example Address and Address_E, still compile and would send each value under the other's
     * field name. Password and SpecialOffers travel as ordinary fields in the same url-encoded
     * body as the address data.
     */
    public RegisterCompleteResponse UserRegisterComplete(String Action,String UserCodeId,String ZipCode,String Address,String Address_E,String HomePhone,String Password,String SpecialOffers){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("Action", Action);
        parameters.add("Address", Address);
        parameters.add("HomePhone", HomePhone);
        parameters.add("SpecialOffers", SpecialOffers);
        parameters.add("ZipCode", ZipCode);
        parameters.add("Address_E", Address_E);
        parameters.add("UserCodeId", UserCodeId);
        parameters.add("Password", Password);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<RegisterCompleteResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/User"), HttpMethod.POST, requestEntity, RegisterCompleteResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Posts PhoneNumber, Email and SelectValue to api/User/forgetpass. EmptyResponse receives
     * whatever reply fields it maps, and error statuses surface as exceptions from exchange.
     */
    public EmptyResponse forgetPassword(String PhoneNumber,String Email,String SelectValue){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("Email", Email);
        parameters.add("PhoneNumber", PhoneNumber);
        parameters.add("SelectValue", SelectValue);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<EmptyResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/User/forgetpass"), HttpMethod.POST, requestEntity, EmptyResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Posts six profile fields to api/User/edit and parses the reply as a LoginResponse, the same
     * model that userStatus and Login return.
     */
    public LoginResponse userModify(String Name,String Birthday,String Email,String Address,String Address_E,String HomePhone){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("Email", Email);
        parameters.add("Address", Address);
        parameters.add("HomePhone", HomePhone);
        parameters.add("Address_E", Address_E);
        parameters.add("Birthday", Birthday);
        parameters.add("Name", Name);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<LoginResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/User/edit"), HttpMethod.POST, requestEntity, LoginResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Sends both the current and the new password to api/User/changepass. NewPassword is added
     * first, which only affects the order of fields in the body and not which value each key
     * receives.
     */
    public EmptyResponse userChangePassword(String Password,String NewPassword){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("NewPassword", NewPassword);
        parameters.add("Password", Password);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<EmptyResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/User/changepass"), HttpMethod.POST, requestEntity, EmptyResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Posts PageKey and Store to api/Information. The field names go out with exactly the case
     * written in the add calls.
     */
    public InformationResponse getInformation(String PageKey,String Store){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("PageKey", PageKey);
        parameters.add("Store", Store);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<InformationResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Information"), HttpMethod.POST, requestEntity, InformationResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Keys are sent exactly as spelled. This method uses lowercase store and bargain, while
     * getInformation and getBanner send Store, so editing a key's case changes what the server
     * receives. getProductDetail shares the api/Product path and differs by its Id field and
     * Action value.
     */
    public ProductResponse getProductList(String Action,String store,String bargain){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("Action", Action);
        parameters.add("store", store);
        parameters.add("bargain", bargain);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<ProductResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Product"), HttpMethod.POST, requestEntity, ProductResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Uses the same path as getProductList but carries Id instead of store and bargain, and parses
     * the reply as ProductDetailResponse.
     */
    public ProductDetailResponse getProductDetail(String Action,String Id){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("Action", Action);
        parameters.add("Id", Id);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<ProductDetailResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Product"), HttpMethod.POST, requestEntity, ProductDetailResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Runs a keyword search on api/Product/keyword, using lowercase store as getProductList does.
     * It returns the same ProductResponse type as getProductList, so both results fit one model.
     */
    public ProductResponse getProductListByKeyword(String KeyWord,String store){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("KeyWord", KeyWord);
        parameters.add("store", store);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<ProductResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Product/keyword"), HttpMethod.POST, requestEntity, ProductResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Posts level, parentId and store to api/Product/class and reads the reply as a
     * ProductClassResponse rather than a ProductResponse. All values are Strings, so the caller
     * formats any numeric level or id before calling.
     */
    public ProductClassResponse getProductListByClass(String level,String parentId,String store){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("level", level);
        parameters.add("store", store);
        parameters.add("parentId", parentId);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<ProductClassResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Product/class"), HttpMethod.POST, requestEntity, ProductClassResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Single-field POST of Store to api/Information/banner, parsed into BannerResponse.
     */
    public BannerResponse getBanner(String Store){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("Store", Store);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<BannerResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Information/banner"), HttpMethod.POST, requestEntity, BannerResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Single-field POST of CKey to api/Information/config, parsed into ConfigResponse.
     */
    public ConfigResponse getConfig(String CKey){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("CKey", CKey);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<ConfigResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Information/config"), HttpMethod.POST, requestEntity, ConfigResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Takes seventeen positional Strings, each added once under its own key. orderAmount, shipping
     * and productinfo are Strings, so any number formatting or serialisation of the product data
     * happens in the caller. otherDeliveryImage is a String value sent in the url-encoded body,
     * not file content; only upload sends files. The api/Order path is shared with getOrder and
     * getOrderDetail.
     */
    public OrderAddResponse addOrder(String Action,String payType,String getType,String otherDelivery,String otherDeliveryImage,String name,String address,String phone,String mobile,String email,String memo,
                                     String storeId, String orderName,String orderAmount,String shipping,String UserCouponId,String productinfo){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        // The add order below differs from the signature. LinkedMultiValueMap keeps insertion
        // order, so it fixes the order of fields in the body, while each value stays bound to its
        // named key.
        parameters.add("Action", Action);
        parameters.add("address", address);
        parameters.add("mobile", mobile);
        parameters.add("memo", memo);
        parameters.add("storeId", storeId);
        parameters.add("payType", payType);
        parameters.add("orderAmount", orderAmount);
        parameters.add("shipping", shipping);
        parameters.add("getType", getType);
        parameters.add("phone", phone);
        parameters.add("name", name);
        parameters.add("productinfo", productinfo);
        parameters.add("otherDelivery", otherDelivery);
        parameters.add("otherDeliveryImage", otherDeliveryImage);
        parameters.add("email", email);
        parameters.add("orderName", orderName);
        parameters.add("UserCouponId", UserCouponId);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<OrderAddResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Order"), HttpMethod.POST, requestEntity, OrderAddResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Posts only Action to api/Order, the same path addOrder uses. The Action value and the
     * smaller field set distinguish this call, and the reply is read as OrderListResponse.
     */
    public OrderListResponse getOrder(String Action){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("Action", Action);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<OrderListResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Order"), HttpMethod.POST, requestEntity, OrderListResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Adds Id to the Action field on api/Order and reads the reply as an OrderResponse, so one
     * record comes back instead of a list.
     */
    public OrderResponse getOrderDetail(String Action,String Id){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("Action", Action);
        parameters.add("Id", Id);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<OrderResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Order"), HttpMethod.POST, requestEntity, OrderResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Takes fourteen positional Strings and posts them to api/Reservation/shuttle. ShuttleTime
     * arrives already formatted as text, and the three image fields are plain String form values.
     * The reply uses OrderAddResponse, the same model addOrder returns.
     */
    public OrderAddResponse addReservationShuttle(String Action,String Name,String ShuttleType,String ShuttleTime,String Airport,String Flight,String ZipCode,String Address,
                                             String PhoneNumber,String PassportNumber,String DoorplateImage,String NearbyImage,String TicketImage,String Store){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("Action", Action);
        parameters.add("Address", Address);
        parameters.add("ShuttleTime", ShuttleTime);
        parameters.add("Flight", Flight);
        parameters.add("ZipCode", ZipCode);
        parameters.add("Store", Store);
        parameters.add("NearbyImage", NearbyImage);
        parameters.add("Name", Name);
        parameters.add("TicketImage", TicketImage);
        parameters.add("ShuttleType", ShuttleType);
        parameters.add("Airport", Airport);
        parameters.add("PhoneNumber", PhoneNumber);
        parameters.add("PassportNumber", PassportNumber);
        parameters.add("DoorplateImage", DoorplateImage);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<OrderAddResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Reservation/shuttle"), HttpMethod.POST, requestEntity, OrderAddResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Action-only POST to the shuttle path that addReservationShuttle also uses, read as
     * ShuttleListResponse.
     */
    public ShuttleListResponse getShuttle(String Action){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("Action", Action);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<ShuttleListResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Reservation/shuttle"), HttpMethod.POST, requestEntity, ShuttleListResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Sends Action plus Id on the shuttle path and reads the reply as ShuttleInfoResponse.
     */
    public ShuttleInfoResponse getShuttleDetail(String Action,String Id){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("Action", Action);
        parameters.add("Id", Id);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<ShuttleInfoResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Reservation/shuttle"), HttpMethod.POST, requestEntity, ShuttleInfoResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Takes seventeen positional Strings. The add sequence starts with DepartureAirport, so the
     * body order differs from the signature, but url encoding keys each value by name and the
     * order does not change which value each name gets. DepartureTime and ReturnTime are
     * preformatted text.
     */
    public OrderAddResponse addReservationTicket(String Action,String Name,String PassportNumber,String ResidentVisaNumber,String ContactPhone,String PassportImage,String ResidentVisaImage,
                                            String DepartureAirport,String DestinationAirport,String Airline,String FlightType,String DepartureTime,String ReturnTime,String TicketType
            ,String BaggageAllowance, String MealAllowance,String Store){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("DepartureAirport", DepartureAirport);
        parameters.add("DepartureTime", DepartureTime);
        parameters.add("Action", Action);
        parameters.add("Airline", Airline);
        parameters.add("Store", Store);
        parameters.add("DestinationAirport", DestinationAirport);
        parameters.add("Name", Name);
        parameters.add("ContactPhone", ContactPhone);
        parameters.add("MealAllowance", MealAllowance);
        parameters.add("PassportImage", PassportImage);
        parameters.add("ResidentVisaNumber", ResidentVisaNumber);
        parameters.add("ResidentVisaImage", ResidentVisaImage);
        parameters.add("ReturnTime", ReturnTime);
        parameters.add("PassportNumber", PassportNumber);
        parameters.add("FlightType", FlightType);
        parameters.add("TicketType", TicketType);
        parameters.add("BaggageAllowance", BaggageAllowance);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<OrderAddResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Reservation/ticket"), HttpMethod.POST, requestEntity, OrderAddResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Action-only POST to api/Reservation/ticket, the path addReservationTicket posts to, parsed
     * into TicketListResponse.
     */
    public TicketListResponse getTicket(String Action){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("Action", Action);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<TicketListResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Reservation/ticket"), HttpMethod.POST, requestEntity, TicketListResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Sends Action and Id on the ticket path and reads the reply as TicketInfoResponse.
     */
    public TicketInfoResponse getTicketDetail(String Action,String Id){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("Action", Action);
        parameters.add("Id", Id);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<TicketInfoResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Reservation/ticket"), HttpMethod.POST, requestEntity, TicketInfoResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Posts nine fields to api/Reservation/other. The three ImageUrl fields are separate keys
     * rather than one repeated key, so each carries a single value, and an unused slot is still
     * sent with whatever the caller passed.
     */
    public OrderAddResponse addReservationOther(String Action,String Title,String Content,String PhoneNumber,String PassportNumber,String ImageUrl_1,String ImageUrl_2,String ImageUrl_3,String Store){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("Action", Action);
        parameters.add("ImageUrl_2", ImageUrl_2);
        parameters.add("ImageUrl_1", ImageUrl_1);
        parameters.add("Content", Content);
        parameters.add("Title", Title);
        parameters.add("PhoneNumber", PhoneNumber);
        parameters.add("PassportNumber", PassportNumber);
        parameters.add("Store", Store);
        parameters.add("ImageUrl_3", ImageUrl_3);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<OrderAddResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Reservation/other"), HttpMethod.POST, requestEntity, OrderAddResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Action-only POST to api/Reservation/other, read as OtherListResponse.
     */
    public OtherListResponse getOther(String Action){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("Action", Action);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<OtherListResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Reservation/other"), HttpMethod.POST, requestEntity, OtherListResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Sends Action and Id on the other-reservation path and reads the reply as OtherInfoResponse.
     */
    public OtherInfoResponse getOtherDetail(String Action,String Id){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("Action", Action);
        parameters.add("Id", Id);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<OtherInfoResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Reservation/other"), HttpMethod.POST, requestEntity, OtherInfoResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Takes twenty-nine positional String parameters and adds each once under its own key. Because
     * they share one type, the compiler cannot catch two swapped date or name arguments, so when
     * editing, check each parameter against the key in its matching add line. The reply is read as
     * the shared OrderAddResponse.
     */
    public OrderAddResponse addHiring(String Action,String WorkerName,String WorkerPhone,String WorkerAddress,String WorkerBirthday,String WorkerBirthplace,String WorkerSex,String WorkerMarital,String WorkerChild,String PassportNumber,String PassportDate,String PassportPlace,String PassportDeadline,String Beneficiaries,String ContactName,String ContactPhone,String ContactAddress,String Relationship,String EmployeeInfo,String EntryDate,String ResidentNumber, String ResidentDate,String LeaveDate,String HirerName,String HirerPhone,String PassportImage,String PassportVisaImage,String ResidentImage,String Store){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        // The add order here bears no relation to the signature; only the field order in the body
        // depends on it.
        parameters.add("PassportVisaImage", PassportVisaImage);
        parameters.add("ResidentNumber", ResidentNumber);
        parameters.add("Action", Action);
        parameters.add("HirerPhone", HirerPhone);
        parameters.add("PassportDeadline", PassportDeadline);
        parameters.add("PassportDate", PassportDate);
        parameters.add("Store", Store);
        parameters.add("LeaveDate", LeaveDate);
        parameters.add("ResidentDate", ResidentDate);
        parameters.add("ContactPhone", ContactPhone);
        parameters.add("PassportPlace", PassportPlace);
        parameters.add("WorkerBirthday", WorkerBirthday);
        parameters.add("ResidentImage", ResidentImage);
        parameters.add("WorkerAddress", WorkerAddress);
        parameters.add("Beneficiaries", Beneficiaries);
        parameters.add("EmployeeInfo", EmployeeInfo);
        parameters.add("ContactAddress", ContactAddress);
        parameters.add("HirerName", HirerName);
        parameters.add("WorkerSex", WorkerSex);
        parameters.add("WorkerMarital", WorkerMarital);
        parameters.add("WorkerName", WorkerName);
        parameters.add("WorkerPhone", WorkerPhone);
        parameters.add("PassportImage", PassportImage);
        parameters.add("Relationship", Relationship);
        parameters.add("WorkerChild", WorkerChild);
        parameters.add("EntryDate", EntryDate);
        parameters.add("PassportNumber", PassportNumber);
        parameters.add("ContactName", ContactName);
        parameters.add("WorkerBirthplace", WorkerBirthplace);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<OrderAddResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Hiring"), HttpMethod.POST, requestEntity, OrderAddResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Action-only POST to api/Hiring, the path addHiring posts to, parsed into HiringListResponse.
     */
    public HiringListResponse getHiring(String Action){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("Action", Action);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<HiringListResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Hiring"), HttpMethod.POST, requestEntity, HiringListResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Sends Action and Id on api/Hiring and reads the reply as HiringInfoResponse.
     */
    public HiringInfoResponse getHiringDetail(String Action,String Id){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("Action", Action);
        parameters.add("Id", Id);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<HiringInfoResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Hiring"), HttpMethod.POST, requestEntity, HiringInfoResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Takes twenty positional Strings. Amount and Deposit are Strings, so their number format is
     * set by the caller. api/Freight is also posted to by getFreight and getFreightDetail, while
     * getFreightID and getFreightPH reach its sub-paths with GET.
     */
    public OrderAddResponse addFreight(String Action,String FreightName,String BoxName,String BoxDescription,String Region,String PayType,String RemittanceNo,String Amount,String Deposit,String Sender,String SenderPhone,String SenderMobile,String SenderAddress,String ResidentVisaNumber,String ResidentVisaImg,String ZipImg,String Addressee,String AddresseeMobile,String AddresseeAddress,String Store){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("Deposit", Deposit);
        parameters.add("Action", Action);
        parameters.add("AddresseeMobile", AddresseeMobile);
        parameters.add("SenderAddress", SenderAddress);
        parameters.add("Addressee", Addressee);
        parameters.add("Amount", Amount);
        parameters.add("RemittanceNo", RemittanceNo);
        parameters.add("Store", Store);
        parameters.add("PayType", PayType);
        parameters.add("SenderPhone", SenderPhone);
        parameters.add("ZipImg", ZipImg);
        parameters.add("Sender", Sender);
        parameters.add("AddresseeAddress", AddresseeAddress);
        parameters.add("BoxName", BoxName);
        parameters.add("BoxDescription", BoxDescription);
        parameters.add("ResidentVisaImg", ResidentVisaImg);
        parameters.add("FreightName", FreightName);
        parameters.add("ResidentVisaNumber", ResidentVisaNumber);
        parameters.add("Region", Region);
        parameters.add("SenderMobile", SenderMobile);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<OrderAddResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Freight"), HttpMethod.POST, requestEntity, OrderAddResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Action-only POST to api/Freight, read as FreightListResponse.
     */
    public FreightListResponse getFreight(String Action){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("Action", Action);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<FreightListResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Freight"), HttpMethod.POST, requestEntity, FreightListResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Sends Action and Id on api/Freight and reads the reply as FreightInfoResponse.
     */
    public FreightInfoResponse getFreightDetail(String Action,String Id){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("Action", Action);
        parameters.add("Id", Id);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<FreightInfoResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Freight"), HttpMethod.POST, requestEntity, FreightInfoResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Unlike the other add methods, this one sends no Action field. It posts to api/Service, while
     * its list and detail reads use api/Service/record, and it returns its own ContactAddResponse
     * model.
     */
    public ContactAddResponse addContact(String Title,String Content,String PhoneNumber,String ImageUrl_1,String ImageUrl_2,String ImageUrl_3,String Store){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("ImageUrl_2", ImageUrl_2);
        parameters.add("ImageUrl_1", ImageUrl_1);
        parameters.add("Content", Content);
        parameters.add("Title", Title);
        parameters.add("PhoneNumber", PhoneNumber);
        parameters.add("Store", Store);
        parameters.add("ImageUrl_3", ImageUrl_3);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<ContactAddResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Service"), HttpMethod.POST, requestEntity, ContactAddResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Action-only POST to api/Service/record, read as ContactListResponse.
     */
    public ContactListResponse getContact(String Action){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("Action", Action);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<ContactListResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Service/record"), HttpMethod.POST, requestEntity, ContactListResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Sends Action and Id on api/Service/record and reads the reply as ContactInfoResponse.
     */
    public ContactInfoResponse getContactDetail(String Action,String Id){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("Action", Action);
        parameters.add("Id", Id);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<ContactInfoResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Service/record"), HttpMethod.POST, requestEntity, ContactInfoResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Store-only POST to api/Remittance/type, parsed into RemittanceTypeResponse.
     */
    public RemittanceTypeResponse getRemittanceType(String Store){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("Store", Store);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<RemittanceTypeResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Remittance/type"), HttpMethod.POST, requestEntity, RemittanceTypeResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Takes seventeen positional Strings. Keys keep the mixed case of their parameters, for
     * example lowercase totalAmount beside ToAmount, and mLlhuillier and cebuanaLhuiller go out
     * exactly as spelled. ToAmount and totalAmount are both Strings, and nothing here checks one
     * against the other.
     */
    public OrderAddResponse addRemittance(String Action,String RemittanceType,String FromName,String FromPhone,String FromResidentVisaNumber,String FromResidentVisaExpiry,String FromResidentVisaImage,String ToName,String ToAccount,String ToPhone,String ToCity,String ToAddress,String mLlhuillier,String cebuanaLhuiller,String ToAmount,String totalAmount,String Store){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("Action", Action);
        parameters.add("RemittanceType", RemittanceType);
        parameters.add("cebuanaLhuiller", cebuanaLhuiller);
        parameters.add("ToAmount", ToAmount);
        parameters.add("Store", Store);
        parameters.add("FromPhone", FromPhone);
        parameters.add("FromResidentVisaExpiry", FromResidentVisaExpiry);
        parameters.add("ToAccount", ToAccount);
        parameters.add("totalAmount", totalAmount);
        parameters.add("FromName", FromName);
        parameters.add("FromResidentVisaImage", FromResidentVisaImage);
        parameters.add("ToCity", ToCity);
        parameters.add("mLlhuillier", mLlhuillier);
        parameters.add("FromResidentVisaNumber", FromResidentVisaNumber);
        parameters.add("ToName", ToName);
        parameters.add("ToPhone", ToPhone);
        parameters.add("ToAddress", ToAddress);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<OrderAddResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Remittance"), HttpMethod.POST, requestEntity, OrderAddResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Action-only POST to api/Remittance, the path addRemittance uses, read as
     * RemittanceListResponse.
     */
    public RemittanceListResponse getRemittance(String Action){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("Action", Action);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<RemittanceListResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Remittance"), HttpMethod.POST, requestEntity, RemittanceListResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Sends Action and Id on api/Remittance and reads the reply as RemittanceInfoResponse.
     */
    public RemittanceInfoResponse getRemittanceDetail(String Action,String Id){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("Action", Action);
        parameters.add("Id", Id);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<RemittanceInfoResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Remittance"), HttpMethod.POST, requestEntity, RemittanceInfoResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Posts Action and Store to api/Coupon/event. getEventDetail adds Id on the same path.
     */
    public EventListResponse getEvent(String Action,String Store){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("Action", Action);
        parameters.add("Store", Store);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<EventListResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Coupon/event"), HttpMethod.POST, requestEntity, EventListResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Sends Action, Store and Id to api/Coupon/event and parses the reply into EventResponse.
     */
    public EventResponse getEventDetail(String Action,String Store,String Id){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("Action", Action);
        parameters.add("Store", Store);
        parameters.add("Id", Id);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<EventResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Coupon/event"), HttpMethod.POST, requestEntity, EventResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Posts EventId and CouponId to api/Coupon/user, the path getCoupon and getCouponDetail also
     * use. The three calls differ in their Action value and extra fields, and this one reads only
     * an EmptyResponse.
     */
    public EmptyResponse receiveEvent(String Action,String EventId,String CouponId){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("Action", Action);
        parameters.add("CouponId", CouponId);
        parameters.add("EventId", EventId);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<EmptyResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Coupon/user"), HttpMethod.POST, requestEntity, EmptyResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Action-only POST to api/Coupon/user, read as CouponListResponse.
     */
    public CouponListResponse getCoupon(String Action){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("Action", Action);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<CouponListResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Coupon/user"), HttpMethod.POST, requestEntity, CouponListResponse.class);
        return responseEntity.getBody();
    }
    /**
     * Sends Action and Id on api/Coupon/user and reads the reply as CouponInfoResponse.
     */
    public CouponInfoResponse getCouponDetail(String Action,String Id){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("Action", Action);
        parameters.add("Id", Id);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<CouponInfoResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Coupon/user"), HttpMethod.POST, requestEntity, CouponInfoResponse.class);
        return responseEntity.getBody();
    }
    /**
     * The only multipart request. The map holds a FileSystemResource rather than a String, so the
     * form converter writes the file as a part named file. The resource must point at a readable
     * file when exchange runs, because its content is read while the body is written.
     */
    public UploadResponse upload(FileSystemResource file){
        HttpHeaders httpHeaders = new HttpHeaders();
        // Declares the body as multipart/form-data, the format needed to carry a file part. The
        // Authorization header is set independently, and the order of these two calls does not
        // matter.
        httpHeaders.set("Content-Type", "multipart/form-data");
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("file", file);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        ResponseEntity<UploadResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/Upload"), HttpMethod.POST, requestEntity, UploadResponse.class);
        return responseEntity.getBody();
    }
	/**
	 * Posts ProductId, Name, PhoneNumber and Email to api/preorder. That path is all lowercase,
	 * unlike the capitalised segments used elsewhere, and it is sent exactly as written.
	 */
	public PreordeResponse addPreorder(String ProductId,String Name,String PhoneNumber,String Email){
		HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAuthorization(authentication);
        LinkedMultiValueMap<String, Object> parameters = new LinkedMultiValueMap<String, Object>();
        parameters.add("Email", Email);
        parameters.add("PhoneNumber", PhoneNumber);
        parameters.add("ProductId", ProductId);
        parameters.add("Name", Name);
        HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<LinkedMultiValueMap<String, Object>>(parameters, httpHeaders);
        // The reply is parsed into PreordeResponse, spelled as the model class is named. As with
        // the other methods, error statuses throw from exchange instead of returning a body.
        ResponseEntity<PreordeResponse> responseEntity = restTemplate.exchange(rootUrl.concat("api/preorder"), HttpMethod.POST, requestEntity, PreordeResponse.class);
        return responseEntity.getBody();
	}
}
