window.AiDeal = window.AiDeal || {};
