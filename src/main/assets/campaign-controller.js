window.AiDeal = window.AiDeal || {};
window.AiDeal.getOffsetWidth = window.AiDeal.getOffsetWidth || function () { return 280; };
window.AiDeal.injectCouponCode = window.AiDeal.injectCouponCode || function (code) {};
