/*
 * Declares the server endpoints as a Retrofit interface. Each suspend function names an HTTP
 * method and a relative path, and the generated implementation performs the call and decodes the
 * reply into HttpResult with the declared payload type. Most calls take a RequestBody the caller
 * has already serialized; VerifyCodeDialog, for example, wraps AES-encrypted JSON under
 * requestData and posts it as JSON. A few functions send form fields, one sends a multipart file
 * part, some use GET and one uses PUT. Payloads typed TreeMap hand callers maps whose keys iterate
 * in sorted string order, and callers check the wrapper's code and msg, as VerifyCodeDialog does
 * against 200.
 */
package com.lorrevel.common_base.net

import com.lorrevel.common_base.bean.BillDetail
import com.lorrevel.common_base.bean.BillDetailBean
import com.lorrevel.common_base.bean.HttpResult
import com.lorrevel.common_base.bean.IpWhite
import com.lorrevel.common_base.bean.ProhibitBean
import com.lorrevel.common_base.bean.RedListDetail
import com.lorrevel.common_base.bean.RedPacketDetail
import com.lorrevel.common_base.bean.RegisterBean
import com.lorrevel.common_base.bean.TransferDetail
import com.lorrevel.common_base.bean.UserInfo

import java.util.TreeMap

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part

interface HttpApiService {

    /**
     * pageUrlConfig/selectAll2
     */
    @POST("pageUrlConfig/selectAll2")
    suspend fun getSystemConfig(@Body body: RequestBody): HttpResult<List<TreeMap<String,String>>>

    /**
     * 注册
     */
    @POST("user/register")
    suspend fun register(@Body body: RequestBody): HttpResult<Any>


    /**
     * 注册开关
     */
    @POST("config/registerSwitch")
    suspend fun registerSwitch(@Body body: RequestBody): HttpResult<Int>

    /**
     * 上传文件
     */
    @Multipart
    @POST("file/up/file")
    suspend fun uploadFile(@Part file: MultipartBody.Part): HttpResult<String>

    /**
     * config/msgHomePage
     */
    @POST("config/msgHomePage")
    suspend fun msgHomePage(@Body body: RequestBody): HttpResult<String>

    /**
     * 设置登录密码
     */
    @POST("user/update/login/Pass")
    suspend fun changePw(@Body body: RequestBody): HttpResult<Any>

    /**
     * 登录
     */
    @POST("user/login")
    suspend fun login(@Body body: RequestBody): HttpResult<String>

    /**
     * 登录密码找回
     */
    @POST("user/retrieve/pass")
    suspend fun findPw(@Body body: RequestBody): HttpResult<Any>

    /**
     * 获取登录用户信息
     */
    @POST("user/current/login")
    suspend fun getUserInfo(): HttpResult<UserInfo>

    /**
     * 获取短信验证码
     */
    @POST("user/find/sms/check")
    suspend fun sendSms(@Body body: RequestBody): HttpResult<Any>

    /**
     * 修改用户详细信息
     */
    @POST("user/update")
    suspend fun updateUserInfo(@Body body: RequestBody): HttpResult<UserInfo>


    /**
     * 下级认证
     */
    @POST("payment/authentication")
    suspend fun authName(@Body body: RequestBody): HttpResult<UserInfo>

    /**
     * 获取用户认证信息
     */
    @POST("payment/get/authentication")
    suspend fun authentication(@Body body: RequestBody): HttpResult<TreeMap<String,String>>

    /**
     * 获取银行卡列表
     */
    @POST("payment/userCardList")
    suspend fun bankCardList(@Body body: RequestBody): HttpResult<List<TreeMap<String, String>>>

    /**
     * 删除银行卡列表
     */
    @POST("payment/del/card")
    suspend fun deleteCard(@Body body: RequestBody): HttpResult<UserInfo>

    /**
     * 设置用户隐私设置
     */
    @POST("user/set/user/agreeUidOrMobileSearch")
    suspend fun setSafeInfo(@Body body: RequestBody): HttpResult<Any>

    /**
     * 获取帮助列表
     */
    @POST("help/find/list")
    suspend fun helpList(@Body body: RequestBody): HttpResult<List<TreeMap<String,String>>>

    /**
     * 获取领取红包详情
     */
    @POST("red/find/red")
    suspend fun getRedPackageDetail(@Body body: RequestBody): HttpResult<RedPacketDetail>

    /**
     * 发红包
     */
    @POST("red/send/red")
    suspend fun sendRed(@Body body: RequestBody): HttpResult<TreeMap<String,String>>

    /**
     * 抢红包
     */
    @POST("red/rob/red")
    suspend fun robRedPackage(@Body body: RequestBody): HttpResult<TreeMap<String,String>>

    /**
     * 转账
     */
    @POST("transfer/pay/start")
    suspend fun transfer(@Body body: RequestBody): HttpResult<String>

    /**
     * 收款接口
     */
    @POST("transfer/pay/accpt")
    suspend fun getTransfer(@Body body: RequestBody): HttpResult<TreeMap<String,String>>

    /**
     * 获取转账详情
     */
    @POST("transfer/pay/find/info")
    suspend fun getTransferDetail(@Body body: RequestBody): HttpResult<TransferDetail>

    /**
     * config/payStintInfo支付密码
     */
    @POST("config/payStintInfo")
    suspend fun payStintInfo(@Body body: RequestBody): HttpResult<TreeMap<String, String>>

    /**
     * v1/user/wallet
     */
    @GET("v1/user/wallet")
    suspend fun wallet(): HttpResult<TreeMap<String,Any>>

    /**
     * v1/user/wallet/set
     */
    @POST("v1/user/wallet/set")
    suspend fun walletSet(): HttpResult<TreeMap<String,Any>>

    /**
     * 获取app版本
     */
    @POST("app/version/find")
    suspend fun updateVersion(@Body body: RequestBody): HttpResult<TreeMap<String,String>>

    /**
     * 修改绑卡通知接口
     */
    @POST("accountExplain/add")
    suspend fun accountExplain(@Body body: RequestBody): HttpResult<Any>

    /**
     * 查询通讯录添加好友
     */
    @POST("user/findImnam/by/tel/account")
    suspend fun findFriend(@Body body: RequestBody): HttpResult<TreeMap<String,String>>

    /**
     * 实物认证
     */
    @POST("user/current/auth")
    suspend fun getAuthInfo(@Body body: RequestBody): HttpResult<TreeMap<String,String>>

    /**
     * /v1/user/BankCard
     */
    @POST("v1/user/BankCard")
    suspend fun bankCard(): HttpResult<Any>

    /**
     * verify
     */
    @GET("v1/verify")
    suspend fun verify(): HttpResult<RegisterBean>

    /**
     * /v1/user/payCode
     */
    @FormUrlEncoded
    @POST("v1/user/payCode")
    suspend fun payCode(@Field("payCode") payCode: String): HttpResult<Any>

    /**
     * /v1/user/findPayCode
     */
    @FormUrlEncoded
    @POST("v1/user/findPayCode")
    suspend fun findPayCode(@Field("verifyCode") verifyCode: String,@Field("csrf") csrf: String,@Field("payCode") payCode: String): HttpResult<Any>

    /**
     * 账单列表
     */
    @POST("bill/find/my/page")
    suspend fun billList(@Body body: RequestBody): HttpResult<BillDetail>

    /**
     * /bill/findBillInfo
     */
    @POST("bill/findBillInfo")
    suspend fun billDetail(@Body body: RequestBody): HttpResult<BillDetailBean>

    /**
    * 获取红包记录
    */
    @POST("red/newFind/my/page")
    suspend fun redList(@Body body: RequestBody): HttpResult<RedListDetail>

    /**
     * 建群
     */
    @POST("group/generate/gid")
    suspend fun createGroup(@Body data: RequestBody): HttpResult<TreeMap<String, String>>

    /**
     * 加群
     */
    @POST("group/add/member")
    suspend fun addMember(@Body data: RequestBody): HttpResult<Any>

    /**
     * 群公告
     */
    @POST("group/find/info/by/gid")
    suspend fun getGroupInfo(@Body data: RequestBody): HttpResult<TreeMap<String, String>>

    /**
     * 注销账户
     */
    @POST("user/cancellationUser")
    suspend fun accountCancel(@Body body: RequestBody): HttpResult<TreeMap<String, String>>

    /**
     * 一键禁红包
     */
    @POST("group/setOneClickProhibitRed")
    suspend fun setOneClickProhibitRed(@Body data: RequestBody): HttpResult<Any>

    /**
     * red/packageVerify
     */
    @POST("red/packageVerify")
    suspend fun redPackageStatus(@Body body: RequestBody): HttpResult<Int>

    /**
     * getProhibitList
     */
    @POST("group/getProhibitList")
    suspend fun getProhibitList(@Body body: RequestBody): HttpResult<ProhibitBean>

    /**
     * 设置禁言时间
     */
    @POST("group/newProhibitRedPackage")
    suspend fun newProhibitRedPackage(@Body body: RequestBody): HttpResult<TreeMap<String, String>>

    /**
     * getBioToken-
     */
    @POST("user/getRPBioOnlyToken")
    suspend fun getRPBioOnlyToken(@Body body: RequestBody): HttpResult<String>

    /**
     * getBioResult-
     */
    @POST("user/getRPBioOnlyResult")
    suspend fun getRPBioOnlyResult(@Body body: RequestBody): HttpResult<Boolean>

    /**
     * setCoinLock
     */
    @POST("user/setCoinLock")
    suspend fun setCoinLock(@Body body: RequestBody): HttpResult<Any>

    /**
     * androidDeviceMark
     */
    @POST("config/androidDeviceMark")
    suspend fun androidDeviceMark(@Body body: RequestBody): HttpResult<Int>

    /**
     * 一键禁群邀请
     */
    @POST("tcim/invitationNotice")
    suspend fun invitationNotice(@Body data: RequestBody): HttpResult<Any>

    /**
     * QueryInvitationRecord
     */
    @POST("group_member/groupLeaderOrAdministratorsQueryInvitationRecord")
    suspend fun queryInvitationRecord(@Body data: RequestBody): HttpResult<TreeMap<String, Any>>

    /**
     * groupLeaderSetMember
     */
    @POST("group/groupLeaderSetMember")
    suspend fun groupLeaderSetMember(@Body data: RequestBody): HttpResult<Any>

    /**
     * selectRetreatGroup
     */
    @POST("group/selectRetreatGroup")
    suspend fun selectRetreatGroup(@Body data: RequestBody): HttpResult<TreeMap<String, Any>>

    /**
     * groupTransfer
     */
    @POST("group/groupTransfer")
    suspend fun groupTransfer(@Body data: RequestBody): HttpResult<Any>

    /**
     * /report/getReportContent
     */
    @GET("report/getReportContent")
    suspend fun getReportType(): HttpResult<Array<String>>

    /**
     * /report/add
     */
    @POST("report/add")
    suspend fun report(@Body body: RequestBody): HttpResult<Any>

    /**
     * opetion/add
     */
    @POST("opetion/add")
    suspend fun feedback(@Body body: RequestBody): HttpResult<Any>

    /**
     * userShopOrder/userPay
     */
    @POST("userShopOrder/userPay")
    suspend fun userShopOrderPay(@Body body: RequestBody): HttpResult<Any>

    /**
     * v1/user
     */
    @PUT("v1/user")
    suspend fun changeUserInfo(@Body userinfo: RequestBody): HttpResult<Any>

    /** The caller's IP as the server sees it. */
    @POST("user/getUserIp")
    suspend fun getUserIp(): HttpResult<String>

    /**
     * Posts the caller's already serialized body, and the payload is typed Any. Callers can
     * therefore rely only on the HttpResult wrapper's code and msg to learn whether the state
     * change was accepted, and must set the content type themselves when building the RequestBody.
     */
    @POST("user/updateIpWhiteState")
    suspend fun userUpdateIpWhiteState(@Body body: RequestBody): HttpResult<Any>

    /**
     * The Kotlin name drops the userIpWhite prefix of the path, so call sites read only as
     * selectAll. The reply is decoded into a single IpWhite object, unlike list endpoints such as
     * helpList, whose payload is declared as a List.
     */
    @POST("userIpWhite/selectAll")
    suspend fun selectAll(@Body body: RequestBody): HttpResult<IpWhite>

    /**
     * Like selectAll, the name omits the path prefix. The payload is a String rather than Any, so
     * a caller can read a value back, though nothing in this interface fixes what that string
     * contains.
     */
    @POST("userIpWhite/saveOrUpdate")
    suspend fun saveOrUpdate(@Body body: RequestBody): HttpResult<String>

    /** Pending join applications of the groups the user manages. */
    @POST("group/applyGroupCount")
    suspend fun applyGroupCount(@Body body: RequestBody): HttpResult<Int>
}
