/*
 * Declares the HTTP interface of a shop and services backend, from which AndroidAnnotations
 * generates a Spring RestTemplate client. Callers first set the root URL and authentication; after
 * that, each method sends one request to a path under that root. Each post method sends its
 * arguments as form fields, and each reply is read from JSON into the declared model class.
 * Several paths are shared by a list method, a detail method and sometimes an add method, and the
 * calls on one path differ only in the Action value and whether an Id is sent. Only upload sends
 * file content; every other method passes images as plain string fields.
 */
package com.garlano.api;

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

import org.androidannotations.rest.spring.annotations.Field;
import org.androidannotations.rest.spring.annotations.Get;
import org.androidannotations.rest.spring.annotations.Part;
import org.androidannotations.rest.spring.annotations.Post;
import org.androidannotations.rest.spring.annotations.RequiresAuthentication;
import org.androidannotations.rest.spring.annotations.Rest;
import org.springframework.core.io.FileSystemResource;
import org.springframework.http.HttpAuthentication;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

/**
 * The form converter writes the fields of each post method as a form body, and writes the part in
 * upload as multipart. The Jackson converter maps the JSON replies onto the declared return types.
 * No root URL is given here, so every path depends on setRootUrl.
 */
@Rest(converters = { FormHttpMessageConverter.class, MappingJackson2HttpMessageConverter.class })
public interface GarlanoRestClient {
	
	// Call this before any request, because every path below is relative and the annotation
	// supplies no base address.
	void setRootUrl(String rootUrl);
    // Every request method in this interface is marked as requiring authentication, including
    // Login and the registration calls. So this must be set before the very first call, or those
    // requests go out without the credentials they are declared to need.
    void setAuthentication(HttpAuthentication authentication);
    // Lets callers keep a named header value on the generated client, next to the authentication
    // object set above.
    void setHeader(String headerName, String headerValue);
    
    // Posts the page key and store id under the keys PageKey and Store. Both are plain strings
    // that the client passes through without checking.
    @Post("api/Information")
    @RequiresAuthentication
    InformationResponse getInformation(@Field("PageKey") String PageKey, @Field("Store") String storeId);
    
    // Banners are asked for per store, so a caller showing several stores makes one call per store
    // id.
    @Post("api/Information/banner")
    @RequiresAuthentication
    BannerResponse getBanner(@Field("Store") String storeId);
    
    // Fetches one configuration entry, chosen by the value sent under the CKey field.
    @Post("api/Information/config")
    @RequiresAuthentication
    ConfigResponse getConfig(@Field("CKey") String Ckey);
    	
    // Shares api/Product with getProductDetail, and the server tells the two apart by the Action
    // value and whether an Id is sent. The reply is read as ProductResponse, so the Action passed
    // here must be one that yields a list. The store key is lower-case here, while most services
    // use Store, and the server receives the keys exactly as written.
    @Post("api/Product")
    @RequiresAuthentication
    ProductResponse getProductList(@Field("Action") String action, @Field("store") String storeId, @Field("bargain") String onSale);
    
	// Same path as getProductList, but it sends Id instead of store and bargain, and reads the
	// reply as ProductDetailResponse. An Action meant for the list would not fit this model.
	@Post("api/Product")
	@RequiresAuthentication
	ProductDetailResponse getProductDetail(@Field("Action") String action, @Field("Id") String Id);
	
	// Sends level and parentId to walk the product classes one level at a time, scoped to the
	// store given under the lower-case store key.
	@Post("api/Product/class")
	@RequiresAuthentication
	ProductClassResponse getProductListByClass(@Field("level") String level, @Field("parentId") String parentId, @Field("store") String storeId);
	
	// Keyword search reuses ProductResponse, so its results can go through the same handling code
	// as the plain product list.
	@Post("api/Product/keyword")
	@RequiresAuthentication
	ProductResponse getProductListByKeyword(@Field("KeyWord") String keyWord, @Field("store") String storeId);
	
	// The three image fields are strings, not files, so any picture must already be on the server
	// before this call. Upload is the only method here that sends file bytes.
	@Post("api/Service")
	@RequiresAuthentication
	ContactAddResponse addContact(@Field("Title") String title,
                                  @Field("Content") String content,
                                  @Field("PhoneNumber") String phoneNumber,
                                  @Field("ImageUrl_1") String image1,
                                  @Field("ImageUrl_2") String image2,
                                  @Field("ImageUrl_3") String image3,
                                  @Field("Store") String storeId);
		
	// Shares api/Service/record with getContactDetail. This list form sends only Action, and the
	// service record reply is read as ContactListResponse.
	@Post("api/Service/record")
	@RequiresAuthentication
	ContactListResponse getContact(@Field("Action") String action);
		
	// Adds an Id to the same path, and the single record comes back as ContactInfoResponse.
	@Post("api/Service/record")
	@RequiresAuthentication
	ContactInfoResponse getContactDetail(@Field("Action") String action, @Field("Id") String Id);
	
	// Event list and event detail share api/Coupon/event. The detail call differs only in its
	// extra Id and its reply type.
	@Post("api/Coupon/event")
	@RequiresAuthentication
	EventListResponse getEvent(@Field("Action") String action, @Field("Store") String storeId);
	
	// Needs the store id as well as the event Id, so a detail lookup must pass the same store the
	// list was fetched for.
	@Post("api/Coupon/event")
	@RequiresAuthentication
	EventResponse getEventDetail(@Field("Action") String action, @Field("Store") String storeId, @Field("Id") String Id);

	// Posts to the same api/Coupon/user path as the coupon queries, separated from them by Action.
	// The reply is read as EmptyResponse, so the caller must re-query getCoupon to see the
	// received coupon.
	@Post("api/Coupon/user")
	@RequiresAuthentication
	EmptyResponse receiveEvent(@Field("Action") String action, @Field("EventId") String Id, @Field("CouponId") String couponId);
	
	// Lists the user's coupons with only an Action. Which user is meant can come only from the
	// authentication and headers on the client.
	@Post("api/Coupon/user")
	@RequiresAuthentication
	CouponListResponse getCoupon(@Field("Action") String action);
		
	// The detail form of the coupon query, with the coupon Id sent next to the Action.
	@Post("api/Coupon/user")
	@RequiresAuthentication
	CouponInfoResponse getCouponDetail(@Field("Action") String action, @Field("Id") String Id);
	
	// Four registration calls share api/User and differ by Action and fields. This first step
	// sends the personal data and is the only one of the four without a UserCodeId field.
	@Post("api/User")
	@RequiresAuthentication
	RegisterResponse UserRegister(@Field("Action") String action,
		                          @Field("Name") String name,
		                          @Field("Birthday") String birthday,
		                          @Field("Email") String email,
		                          @Field("PhoneNumber") String phoneNumber);
	
	// Posts the UserCodeId together with the address, password and SpecialOffers fields. That id
	// has to come from an earlier step, because the first registration call does not send it.
	@Post("api/User")
	@RequiresAuthentication
	RegisterCompleteResponse UserRegisterComplete(@Field("Action") String action,
	                                              @Field("UserCodeId") String userCodeId,
		                                          @Field("ZipCode") String zipCode,
		                                          @Field("Address") String address,
		                                          @Field("Address_E") String address_e,
		                                          @Field("HomePhone") String homePhone,
		                                          @Field("Password") String password,
		                                          @Field("SpecialOffers") String specialOffers);
	
	// Returns void, so the reply body is never converted. A failure reaches the caller only as an
	// exception thrown by the RestTemplate for an error status.
	@Post("api/User")
	@RequiresAuthentication
	void UserResend(@Field("Action") String action,
		            @Field("UserCodeId") String userCodeId,
		            @Field("PhoneNumber") String phoneNumber);
	
	// Sends the code the user entered under ReturnCode, along with the same UserCodeId and phone
	// number used for the resend.
	@Post("api/User")
	@RequiresAuthentication
	VerifyResponse UserVerify(@Field("Action") String action,
		                      @Field("UserCodeId") String userCodeId,
		                      @Field("PhoneNumber") String phoneNumber,
		                      @Field("ReturnCode") String returnCode);
	
	// Phone number and email are posted together with SelectValue in one request. The
	// EmptyResponse reply tells the caller nothing about where a reset was sent.
	@Post("api/User/forgetpass")
	@RequiresAuthentication
	EmptyResponse forgetPassword(@Field("PhoneNumber") String phoneNumber,
		                         @Field("Email") String email,
		                         @Field("SelectValue") String selectValue);
	
	// The current password goes under the key Password and the new one under NewPassword. The
	// parameter names do not match the keys, so go by the keys when editing.
	@Post("api/User/changepass")
	@RequiresAuthentication
	EmptyResponse userChangePassword(@Field("Password") String oldPassword, @Field("NewPassword") String newPassword);
	
	// Returns the same LoginResponse type as Login and userStatus, so one piece of handling code
	// can process the profile after an edit, a login or a status check.
	@Post("api/User/edit")
	@RequiresAuthentication
	LoginResponse userModify(@Field("Name") String name,
		                     @Field("Birthday") String birthday,
		                     @Field("Email") String email,
		                     @Field("Address") String address,
		                     @Field("Address_E") String addressE,
		                     @Field("HomePhone") String homePhone);
	
	// A GET with no parameters, so the user it reports on is known only through the authentication
	// and headers on the client.
	@Get("api/User/status")
	@RequiresAuthentication
	LoginResponse userStatus();
	
	// Login is itself marked as requiring authentication, so the client credentials must be set
	// before the user logs in.
	@Post("api/User/Login")
	@RequiresAuthentication
	LoginResponse Login(@Field("PhoneNumber") String phoneNumber,
		                @Field("Password") String password);
	
	// Registers one device token per call. The reply type says nothing about replacing earlier
	// tokens.
	@Post("api/Device")
	@RequiresAuthentication
	DeviceResponse DeviceRegister(@Field("DeviceToken") String token);
	
	// Amounts, shipping and all product data travel as strings, so callers format them before the
	// call. The products go in the single productinfo string, and any structure inside it is
	// encoded by the caller. Most keys here are lower-case, while Action and UserCouponId are
	// capitalised.
	@Post("api/Order")
	@RequiresAuthentication
	OrderAddResponse addOrder(@Field("Action") String action,
                              @Field("payType") String payType,
                              @Field("getType") String getType,
                              @Field("otherDelivery") String otherDelivery,
                              @Field("otherDeliveryImage") String otherDeliveryImage,
                              @Field("name") String name,
                              @Field("address") String address,
                              @Field("phone") String phone,
                              @Field("mobile") String mobile,
                              @Field("email") String email,
                              @Field("memo") String memo,
                              @Field("storeId") String storeId,
                              @Field("orderName") String orderName,
                              @Field("orderAmount") String orderAmount,
                              @Field("shipping") String shipping,
                              @Field("UserCouponId") String userCouponID,
                              @Field("productinfo") String productinfo);
	
	// The list form of api/Order. It shares the path with addOrder and getOrderDetail and is
	// separated from them only by Action.
	@Post("api/Order")
	@RequiresAuthentication
	OrderListResponse getOrder(@Field("Action") String action);
		
	// Sends an order Id, and the order comes back as OrderResponse rather than the list model.
	@Post("api/Order")
	@RequiresAuthentication
	OrderResponse getOrderDetail(@Field("Action") String action, @Field("Id") String Id);
	
	// Returns OrderAddResponse, like the freight, hiring and reservation add methods, so one reply
	// handler can serve every creation request of that kind. The visa image is a string field, so
	// any image must already be on the server before this call. ToAmount and totalAmount are sent
	// as separate fields, and the client does not compute one from the other.
	@Post("api/Remittance")
	@RequiresAuthentication
	OrderAddResponse addRemittance(@Field("Action") String action,
                                   @Field("RemittanceType") String remittanceType,
                                   @Field("FromName") String fromName,
                                   @Field("FromPhone") String fromPhone,
                                   @Field("FromResidentVisaNumber") String fromResidentVisaNumber,
                                   @Field("FromResidentVisaExpiry") String fromResidentVisaExpiry,
                                   @Field("FromResidentVisaImage") String fromResidentVisaImage,
                                   @Field("ToName") String toName,
                                   @Field("ToAccount") String toAccount,
                                   @Field("ToPhone") String toPhone,
                                   @Field("ToCity") String toCity,
                                   @Field("ToAddress") String toAddress,
                                   @Field("mLlhuillier") String mLlhuillier,
                                   @Field("cebuanaLhuiller") String cebuanaLhuiller,
                                   @Field("ToAmount") String toAmount,
                                   @Field("totalAmount") String totalAmount,
                                   @Field("Store") String storeId);
	
	// Lists remittances on the same path as addRemittance, chosen by the Action value.
	@Post("api/Remittance")
	@RequiresAuthentication
	RemittanceListResponse getRemittance(@Field("Action") String action);
		
	// The detail form of the remittance query, adding the Id and reading RemittanceInfoResponse.
	@Post("api/Remittance")
	@RequiresAuthentication
	RemittanceInfoResponse getRemittanceDetail(@Field("Action") String action, @Field("Id") String Id);

	// Takes only a store id, so the remittance types returned can differ from store to store.
	@Post("api/Remittance/type")
	@RequiresAuthentication
	RemittanceTypeResponse getRemittanceType(@Field("Store") String storeId);
	
	// Every amount, phone number and image reference is a string field. The Action value keeps
	// this request apart from the freight list and detail queries on api/Freight.
	@Post("api/Freight")
	@RequiresAuthentication
	OrderAddResponse addFreight(@Field("Action") String action,
                                @Field("FreightName") String freightName,
                                @Field("BoxName") String boxName,
                                @Field("BoxDescription") String boxDescription,
                                @Field("Region") String region,
                                @Field("PayType") String payType,
                                @Field("RemittanceNo") String remittanceNo,
                                @Field("Amount") String amount,
                                @Field("Deposit") String deposit,
                                @Field("Sender") String sender,
                                @Field("SenderPhone") String senderPhone,
                                @Field("SenderMobile") String senderMobile,
                                @Field("SenderAddress") String senderAddress,
                                @Field("ResidentVisaNumber") String residentVisaNumber,
                                @Field("ResidentVisaImg") String residentVisaImg,
                                @Field("ZipImg") String zipImg,
                                @Field("Addressee") String addressee,
                                @Field("AddresseeMobile") String addresseeMobile,
                                @Field("AddresseeAddress") String addresseeAddress,
                                @Field("Store") String storeId);
	
	// Lists freight with only an Action, and the reply is read as FreightListResponse.
	@Post("api/Freight")
	@RequiresAuthentication
	FreightListResponse getFreight(@Field("Action") String action);
		
	// Adds the freight Id to the same path, and the single record comes back as
	// FreightInfoResponse.
	@Post("api/Freight")
	@RequiresAuthentication
	FreightInfoResponse getFreightDetail(@Field("Action") String action, @Field("Id") String Id);
	
	// A GET without parameters, so what it returns depends only on the authenticated client.
	@Get("api/Freight/id")
	@RequiresAuthentication
	FreightIDResponse getFreightID();
	
	// Also a parameterless GET, read into FreightPHResponse.
	@Get("api/Freight/ph")
	@RequiresAuthentication
	FreightPHResponse getFreightPH();
	
	// The form keys come from the Field names, not from parameter order. A new field therefore
	// needs a new annotated parameter, and every caller must change its argument list to match.
	// The passport, visa and resident images are string fields, not file parts.
	@Post("api/Hiring")
	@RequiresAuthentication
	OrderAddResponse addHiring(@Field("Action") String action,
                               @Field("WorkerName") String workerName,
                               @Field("WorkerPhone") String workerPhone,
                               @Field("WorkerAddress") String workerAddress,
                               @Field("WorkerBirthday") String workerBirthday,
                               @Field("WorkerBirthplace") String workerBirthplace,
                               @Field("WorkerSex") String workerSex,
                               @Field("WorkerMarital") String workerMarital,
                               @Field("WorkerChild") String workerChild,
                               @Field("PassportNumber") String passportNumber,
                               @Field("PassportDate") String passportDate,
                               @Field("PassportPlace") String passportPlace,
                               @Field("PassportDeadline") String passportDeadline,
                               @Field("Beneficiaries") String beneficiaries,
                               @Field("ContactName") String contactName,
                               @Field("ContactPhone") String contactPhone,
                               @Field("ContactAddress") String contactAddress,
                               @Field("Relationship") String relationship,
                               @Field("EmployeeInfo") String employeeInfo,
                               @Field("EntryDate") String entryDate,
                               @Field("ResidentNumber") String residentNumber,
                               @Field("ResidentDate") String residentDate,
                               @Field("LeaveDate") String leaveDate,
                               @Field("HirerName") String hirerName,
                               @Field("HirerPhone") String hirerPhone,
                               @Field("PassportImage") String passportImage,
                               @Field("PassportVisaImage") String passportVisaImage,
                               @Field("ResidentImage") String residentImage,
                               @Field("Store") String storeId);
	
	// Lists hiring requests with only an Action on the shared api/Hiring path.
	@Post("api/Hiring")
	@RequiresAuthentication
	HiringListResponse getHiring(@Field("Action") String action);
	
	// The detail form, sending the Id and reading HiringInfoResponse.
	@Post("api/Hiring")
	@RequiresAuthentication
	HiringInfoResponse getHiringDetail(@Field("Action") String action, @Field("Id") String Id);
	
	// Shuttle booking shares api/Reservation/shuttle with its list and detail queries. The three
	// image fields are strings, so any pictures must already be on the server before this call.
	@Post("api/Reservation/shuttle")
	@RequiresAuthentication
	OrderAddResponse addReservationShuttle(@Field("Action") String action,
                                           @Field("Name") String name,
                                           @Field("ShuttleType") String shuttleType,
                                           @Field("ShuttleTime") String shuttleTime,
                                           @Field("Airport") String airport,
                                           @Field("Flight") String flight,
                                           @Field("ZipCode") String zipCode,
                                           @Field("Address") String address,
                                           @Field("PhoneNumber") String phoneNumber,
                                           @Field("PassportNumber") String passportNumber,
                                           @Field("DoorplateImage") String doorplateImage,
                                           @Field("NearbyImage") String nearbyImage,
                                           @Field("TicketImage") String ticketImage,
                                           @Field("Store") String storeId);
	
	// Lists shuttle bookings, chosen by the Action value alone.
	@Post("api/Reservation/shuttle")
	@RequiresAuthentication
	ShuttleListResponse getShuttle(@Field("Action") String action);
	
	// Sends the booking Id and reads the single booking as ShuttleInfoResponse.
	@Post("api/Reservation/shuttle")
	@RequiresAuthentication
	ShuttleInfoResponse getShuttleDetail(@Field("Action") String action, @Field("Id") String Id);
	
	// Departure and return times are strings, so the caller fixes their format. The passport and
	// visa images are string fields, like the other image fields in this interface.
	@Post("api/Reservation/ticket")
	@RequiresAuthentication
	OrderAddResponse addReservationTicket(@Field("Action") String action,
                                          @Field("Name") String name,
                                          @Field("PassportNumber") String passportNumber,
                                          @Field("ResidentVisaNumber") String residentVisaNumber,
                                          @Field("ContactPhone") String contactPhone,
                                          @Field("PassportImage") String passportImage,
                                          @Field("ResidentVisaImage") String residentVisaImage,
                                          @Field("DepartureAirport") String departureAirport,
                                          @Field("DestinationAirport") String destinationAirport,
                                          @Field("Airline") String airline,
                                          @Field("FlightType") String flightType,
                                          @Field("DepartureTime") String departureTime,
                                          @Field("ReturnTime") String returnTime,
                                          @Field("TicketType") String ticketType,
                                          @Field("BaggageAllowance") String baggageAllowance,
                                          @Field("MealAllowance") String mealAllowance,
                                          @Field("Store") String storeId);
	
	// Lists ticket reservations on the path shared with addReservationTicket.
	@Post("api/Reservation/ticket")
	@RequiresAuthentication
	TicketListResponse getTicket(@Field("Action") String action);
	
	// The detail form, adding the Id and reading TicketInfoResponse.
	@Post("api/Reservation/ticket")
	@RequiresAuthentication
	TicketInfoResponse getTicketDetail(@Field("Action") String action, @Field("Id") String Id);
	
	// Same fields as addContact, plus Action and PassportNumber, but posted to the reservation
	// path and read as OrderAddResponse instead of ContactAddResponse.
	@Post("api/Reservation/other")
	@RequiresAuthentication
	OrderAddResponse addReservationOther(@Field("Action") String action,
                                         @Field("Title") String title,
                                         @Field("Content") String content,
                                         @Field("PhoneNumber") String phoneNumber,
                                         @Field("PassportNumber") String passportNumber,
                                         @Field("ImageUrl_1") String image1,
                                         @Field("ImageUrl_2") String image2,
                                         @Field("ImageUrl_3") String image3,
                                         @Field("Store") String storeId);
	
	// Lists other reservations, chosen by Action on api/Reservation/other.
	@Post("api/Reservation/other")
	@RequiresAuthentication
	OtherListResponse getOther(@Field("Action") String action);
	
	// Sends the Id and reads a single reservation as OtherInfoResponse.
	@Post("api/Reservation/other")
	@RequiresAuthentication
	OtherInfoResponse getOtherDetail(@Field("Action") String action, @Field("Id") String Id);
	
	// Unlike the other creation calls here, this one sends neither an Action nor a Store, and
	// names the product only through ProductId.
	@Post("api/preorder")
	@RequiresAuthentication
	PreordeResponse addPreorder(@Field("ProductId") String productId,
                              @Field("Name") String name,
                              @Field("PhoneNumber") String phoneNumber,
                              @Field("Email") String email);
	
	// The only multipart request. FileSystemResource reads the file from disk when the request
	// body is written, so the file must still exist at that point. The file content goes out under
	// the part name file.
	@Post("api/Upload")
	@RequiresAuthentication
	UploadResponse upload(@Part("file") FileSystemResource file);
}
